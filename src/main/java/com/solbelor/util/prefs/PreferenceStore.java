package com.solbelor.util.prefs;

import android.content.Context;

/**
 * Ints kept in the game's one private preferences file.
 */
public final class PreferenceStore {
    // Preferences uses the same file for its flags and best scores.
    private static final String FILE = "ninjarun";

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
