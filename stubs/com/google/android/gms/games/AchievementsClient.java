// Stand-in for Play Games achievements: it keeps the ids unlocked. The achievements screen only
// Play Games has; its intent carries the unlocked ids that it shows.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Set;

public class AchievementsClient {

    private final Set<String> unlocked;

    AchievementsClient(GoogleSignInAccount account) {
        unlocked = account.unlockedAchievements;
    }

    public void unlock(String achievementId) {
        unlocked.add(achievementId);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<Intent>(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                .putStringArrayListExtra("unlocked", new ArrayList<String>(unlocked)));
    }
}
