/* Stand-in for Google Play Games' leaderboards (a sign-in service, not rebuilt here): a submitted
 * score goes to the log, nowhere else. */
package com.google.android.gms.games;

import android.util.Log;

public class Leaderboards {
    public static void submitScore(String leaderboardId, long score) {
        Log.i("Leaderboards", "submitScore " + leaderboardId + " " + score);
    }
}
