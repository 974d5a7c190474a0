// Stand-in for Play Games leaderboards: each keeps the player's best score. The leaderboards screen
// only Play Games has; its intent carries the scores that it shows, by leaderboard id.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public class LeaderboardsClient {

    private final Map<String, Long> scores;

    LeaderboardsClient(GoogleSignInAccount account) {
        scores = account.leaderboardScores;
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        for (Map.Entry<String, Long> entry : scores.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return new Task<Intent>(intent);
    }
}
