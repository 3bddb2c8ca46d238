// Stand-in for the GameBox high-score service, which this project cannot have here: scores go on
// a board kept in the app's own preferences, and the rank on that board is sent back.
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;

public final class GameBox {
    // Boards live in this file, one per package name, as comma-separated scores.
    static final String FILE = "gamebox";

    // what values for the handler: the rank (obj: Integer), or a failed submission
    private static final int RANK = 999;
    private static final int FAILED = 998;

    // Handed in once by the game screen; every GameBox reports to it.
    private static Handler handler;

    private final Context context;

    public GameBox(Context context) {
        this.context = context;
    }

    public static void setHandler(Handler handler) {
        GameBox.handler = handler;
    }

    /**
     * The rank is 1 + how many kept scores are higher.
     */
    public void showScore(Activity activity, int score) {
        String key = activity.getPackageName();
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String kept = prefs.getString(key, "");
        int rank = 1;
        for (int s : readBoard(kept)) {
            if (s > score) {
                rank++;
            }
        }
        String board = kept.isEmpty() ? String.valueOf(score) : kept + "," + score;
        if (prefs.edit().putString(key, board).commit()) {
            handler.obtainMessage(RANK, Integer.valueOf(rank)).sendToTarget();
        } else {
            handler.obtainMessage(FAILED).sendToTarget();
        }
    }

    static ArrayList<Integer> readBoard(String kept) {
        ArrayList<Integer> scores = new ArrayList<Integer>();
        for (String s : kept.split(",")) {
            if (!s.isEmpty()) {
                scores.add(Integer.valueOf(s));
            }
        }
        return scores;
    }
}
