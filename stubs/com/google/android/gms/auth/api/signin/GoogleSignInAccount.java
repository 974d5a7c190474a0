// Stand-in for a signed-in Google account. It also keeps the player's Play Games progress, which
// the stand-in games clients read and write in memory.
package com.google.android.gms.auth.api.signin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleSignInAccount {

    public final Map<String, Long> leaderboardScores = new HashMap<String, Long>();
    public final Set<String> unlockedAchievements = new HashSet<String>();
}
