package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;

/**
 * Shakes the ground when the player loses a life: the camera bobs up and back (which moves the
 * background's ground layers) and the screen flashes red for a few frames.
 */
public final class Ground {
    private static int amplitude;
    private static int offset;
    private static int shake;
    private static int lastLives;

    public static void init() {
        amplitude = (int) (6 * GameAssets.scaleY);
    }

    public static void reset() {
        Background.moveCameraDown(offset);
        offset = 0;
        shake = 0;
        lastLives = -1;
    }

    /** A life fewer than in the last frame starts the shake. */
    public static void scroll(int lives) {
        if (lastLives >= 0 && lives < lastLives)
            shake = 10;
        lastLives = lives;
    }

    public static void update() {
        int target = 0;
        if (shake > 0) {
            shake--;
            target = shake % 2 == 1 ? amplitude : 0;
        }
        if (target > offset)
            Background.moveCameraUp(target - offset);
        else if (target < offset)
            Background.moveCameraDown(offset - target);
        offset = target;
    }

    /** The camera never looks above the top of the sky. */
    public static void clampCeiling() {
        if (Background.layer1Rect.top < 0) {
            offset += Background.layer1Rect.top;
            Background.moveCameraDown(-Background.layer1Rect.top);
        }
    }

    public static void draw(Canvas canvas) {
        if (shake > 0)
            canvas.drawARGB(60, 255, 0, 0);
    }
}
