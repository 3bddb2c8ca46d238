package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.age.bitmap.BitmapCache;

import java.util.Random;

/**
 * A bamboo platform scrolling from right to left. parts[0] is its top strip and parts[1] the body
 * under it down to the bottom of the screen. A moving platform sways back and forth, a fallable one
 * sinks once touched and a breakable one breaks soon after it is touched; spikes sit on the
 * middle of a plain one.
 */
public final class Platform {
    public static int scrollSpeed = 8;

    public int left;
    public int right;
    public int top;
    public boolean solid;
    public boolean hasSpikes;
    public final Rect spikeRect = new Rect();
    public boolean moving;
    public boolean fallable;
    public boolean breakable;
    public final PlatformPart[] parts = { new PlatformPart(), new PlatformPart() };

    private int mids;
    private int sway;
    private int timer;
    private final Random random = new Random();
    private final Paint spikePaint = new Paint();

    public Platform() {
        spikePaint.setColor(0xFF606060);
    }

    /** Enters at the right edge with a random length and height. */
    public void spawn() {
        // At least a third of the screen long, so when Stage reuses this slot four spawns later,
        // the three newer platforms reach back past the runner even without gaps.
        mids = GameAssets.screenWidth / 3 / GameAssets.bamMidWidth + random.nextInt(6);
        // The training's platforms stay at the first one's height: one floor to learn on.
        top = (int) ((GameAssets.playMode == 0 ? 360 : 300 + random.nextInt(5) * 20) * GameAssets.scaleY);
        place(GameAssets.screenWidth);
        // Spikes only come in the real run, on a platform that neither falls nor breaks.
        hasSpikes = GameAssets.playMode == 1 && !fallable && !breakable && random.nextInt(4) == 0;
    }

    /** The long platform under the player when a run starts. */
    public void setFirst() {
        mids = (int) (1.5 * GameAssets.screenWidth / GameAssets.bamMidWidth);
        top = (int) (360 * GameAssets.scaleY);
        place(0);
    }

    public void reset() {
        vanish();
        hasSpikes = false;
        moving = false;
        fallable = false;
        breakable = false;
        left = right = -1;
    }

    public void update() {
        if (!solid)
            return;
        int dx = -scrollSpeed;
        int dy = 0;
        if (moving) {
            // Sways 2 px a frame within 40 px before and after where the scroll takes it.
            sway++;
            dx += sway % 80 < 20 || sway % 80 >= 60 ? 2 : -2;
        }
        if ((fallable || breakable) && parts[0].touched)
            timer++;
        if (fallable && timer > 10)
            dy = (int) (4 * GameAssets.scaleY);
        // A broken platform is gone as if it had scrolled off.
        if (breakable && timer > 15)
            right = -1;
        else
            move(dx, dy);
        if (right < 0) {
            vanish();
            moving = false;
            // The next spawn of this slot may fall or break; Stage clears both for the boss.
            fallable = GameAssets.playMode == 1 && random.nextInt(6) == 0;
            breakable = GameAssets.playMode == 1 && !fallable && random.nextInt(6) == 0;
        }
    }

    public void draw(Canvas canvas) {
        if (!solid)
            return;
        int x = left;
        // A breaking platform blinks.
        if (breakable && timer > 0 && timer % 2 == 1)
            return;
        for (int y = top + GameAssets.bamMidHeight; y < GameAssets.screenHeight; y += GameAssets.bamUnderHeight)
            for (int ux = left; ux < right; ux += GameAssets.bamUnderWidth)
                BitmapCache.drawBitmap(canvas, GameAssets.bamUnderBitmap, ux, y, null);
        BitmapCache.drawBitmap(canvas, GameAssets.bamLeftBitmap, x, top, null);
        x += GameAssets.bamLeftWidth;
        for (int i = 0; i < mids; i++, x += GameAssets.bamMidWidth)
            BitmapCache.drawBitmap(canvas, GameAssets.bamMidBitmap, x, top, null);
        BitmapCache.drawBitmap(canvas, GameAssets.bamRightBitmap, x, top, null);
        if (hasSpikes)
            canvas.drawRect(spikeRect, spikePaint);
    }

    private void place(int x) {
        left = x;
        right = x + GameAssets.bamLeftWidth + mids * GameAssets.bamMidWidth + GameAssets.bamRightWidth;
        solid = true;
        sway = 0;
        timer = 0;
        parts[0].touched = false;
        parts[1].touched = false;
        parts[0].rect.set(left, top, right, top + GameAssets.bamMidHeight);
        parts[1].rect.set(left, top + GameAssets.bamMidHeight, right, GameAssets.screenHeight);
        int middle = (left + right) / 2;
        spikeRect.set(middle - GameAssets.bamMidWidth, top - GameAssets.bamMidHeight / 2,
                middle + GameAssets.bamMidWidth, top);
    }

    /** A platform that is gone leaves nothing to touch. */
    private void vanish() {
        solid = false;
        parts[0].rect.setEmpty();
        parts[1].rect.setEmpty();
    }

    private void move(int dx, int dy) {
        left += dx;
        right += dx;
        top += dy;
        parts[0].rect.offset(dx, dy);
        parts[1].rect.offset(dx, dy);
        parts[1].rect.bottom = GameAssets.screenHeight;
        spikeRect.offset(dx, dy);
    }
}
