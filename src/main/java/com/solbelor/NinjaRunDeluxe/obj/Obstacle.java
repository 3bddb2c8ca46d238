package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;

import java.util.Random;

/**
 * A flying bamboo: a head, `segments` middles and a tail, flying low over a gap. Nobody can
 * jump under it, so the gap below is crossed with a dash.
 */
public final class Obstacle {
    public static int headWidth;
    public static int segmentWidth;
    public static int tailWidth;
    public static int height;

    public final Rect bounds = new Rect();
    public boolean active;
    public int segments;

    public Obstacle() {
        headWidth = GameAssets.flyBamLeftBitmap.getWidth();
        segmentWidth = GameAssets.flyBamMidBitmap.getWidth();
        tailWidth = GameAssets.flyBamRightBitmap.getWidth();
        height = GameAssets.flyBamMidBitmap.getHeight();
    }

    public void spawn() {
        segments = 2 + new Random().nextInt(4);
        int top = (int) (170 * GameAssets.scaleY);
        bounds.set(GameAssets.screenWidth, top,
                GameAssets.screenWidth + headWidth + segmentWidth * segments + tailWidth, top + height);
    }

    public void reset() {
        active = false;
        bounds.setEmpty();
    }

    public void update() {
        if (active) {
            bounds.offset(-Platform.scrollSpeed, 0);
            if (bounds.right < 0)
                active = false;
        }
    }
}
