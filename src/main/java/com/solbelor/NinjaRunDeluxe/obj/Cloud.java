package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.age.bitmap.BitmapCache;

import java.util.Random;

/**
 * A cloud drifting right to left across the sky, slower than the hills.
 */
public final class Cloud {
    private Bitmap bitmap;
    private float x;
    private float y;
    private float speed;
    private boolean active;

    public boolean isActive() {
        return active;
    }

    /** Places a random cloud just past the right edge, high in the sky. */
    public void spawn() {
        Random random = new Random();
        bitmap = Background.cloudBitmaps[random.nextInt(Background.cloudBitmaps.length)];
        x = GameAssets.screenWidth;
        y = random.nextInt((int) (120 * GameAssets.scaleY) + 1);
        speed = (1 + random.nextInt(3)) * GameAssets.scaleX;
    }

    public void start() {
        active = true;
    }

    public void update() {
        if (active) {
            x -= speed + Background.layer2Speed / 2;
            if (x + bitmap.getWidth() < 0)
                active = false;
        }
    }

    public void draw(Canvas canvas) {
        if (active)
            BitmapCache.drawBitmap(canvas, bitmap, x, y, null);
    }
}
