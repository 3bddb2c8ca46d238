package com.solbelor.common.storage;

import android.content.Context;

import com.solbelor.util.prefs.PreferenceStore;

/**
 * Settings and best scores, in the same "ninjarun" file as PreferenceStore.
 */
public final class Preferences {
    private static final String FILE = "ninjarun";

    // A flag never set reads true, so sound starts on.
    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Keeps the best score of each board under "best_score_" + boardId, the key ScoreBoard reads; a
     * lower score leaves the kept best.
     */
    public static void submitScore(Context context, int boardId, int score) {
        String key = "best_score_" + boardId;
        if (score > PreferenceStore.getInt(context, key, 0)) {
            PreferenceStore.putInt(context, key, score);
        }
    }
}
