package com.solbelor.NinjaRunDeluxe.hazard;

import android.graphics.Rect;

/**
 * The live enemy, crow or boss.
 */
public final class Hazard {
    public static final int ENEMY = 0;
    public static final int CROW = 1;
    public static final int BOSS = 2;

    public boolean active;
    public int type;
    /** Dart hits it can still take. */
    public int hits;
    final Rect rect = new Rect();

    public Rect rect() {
        return rect;
    }
}
