package com.solbelor.age.animation;

import android.graphics.Bitmap;

/**
 * One picture of an animation and how many game frames it stays on screen.
 */
public final class Frame {
    public Bitmap bitmap;
    public int duration;

    public Frame(Bitmap bitmap, int duration) {
        this.bitmap = bitmap;
        this.duration = duration;
    }
}
