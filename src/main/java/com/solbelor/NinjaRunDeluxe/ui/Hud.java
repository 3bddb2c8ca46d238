package com.solbelor.NinjaRunDeluxe.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.NinjaRunDeluxe.achievement.Achievement;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.age.bitmap.BitmapCache;

/**
 * In-run overlay: shows a newly unlocked achievement, the small cup and its title, for a while
 * near the top centre of the screen.
 */
public final class Hud {
    // 75 frames is 3 s at the loop's 25 frames per second.
    private static final int SHOW_FRAMES = 75;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Achievement shown;
    private int framesLeft;

    // The tier carries its own resolved title, so the context is not needed.
    public Hud(Context context) {
        paint.setTypeface(GameAssets.fontBold);
        paint.setTextSize(28 * GameAssets.scaleY);
        paint.setColor(Color.YELLOW);
        // A dark shadow keeps the text readable over any background.
        paint.setShadowLayer(3, 2, 2, Color.BLACK);
    }

    public void reset() {
        shown = null;
        framesLeft = 0;
    }

    /**
     * A newer unlock replaces the one showing and restarts the time.
     */
    public void showAchievement(Achievement achievement) {
        shown = achievement;
        framesLeft = SHOW_FRAMES;
    }

    // Call once per frame.
    public void update() {
        if (framesLeft > 0) {
            framesLeft--;
        }
    }

    public void draw(Canvas canvas) {
        if (framesLeft > 0) {
            Bitmap cup = GameAssets.smallCupBitmap;
            float gap = 10 * GameAssets.scaleX;
            // The cup and the title are centred together as one line.
            float left = (GameAssets.screenWidth - cup.getWidth() - gap - paint.measureText(shown.title)) / 2;
            float top = 60 * GameAssets.scaleY;
            BitmapCache.drawBitmap(canvas, cup, left, top, null);
            // The baseline sits a third of the text size below the cup's middle.
            canvas.drawText(shown.title, left + cup.getWidth() + gap,
                    top + cup.getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }
}
