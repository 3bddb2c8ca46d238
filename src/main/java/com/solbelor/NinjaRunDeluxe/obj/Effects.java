package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.bitmap.BitmapCache;

import java.util.Random;

/**
 * The dart food and the short hit and hurt animations. The player draws his darts in flight and
 * hands over their rects in Player.collide(Effects); a dart that vanishes on screen has hit
 * something and leaves a hit animation where it was.
 */
public final class Effects {
    /** The player's dart slots, shared with Player.dartRects. */
    public Rect[] darts;
    public final Rect food = new Rect();
    public boolean foodActive;
    /** Dart food taken by a dart since the player last collected it. */
    public int foodTaken;

    private final Rect[] last = new Rect[20];
    private final Rect hit = new Rect();
    private int hitTick;
    private final Rect hurt = new Rect();
    private int hurtTick;
    private int tick;
    private final Random random = new Random();

    public Effects() {
        for (int i = 0; i < 20; i++)
            last[i] = new Rect();
    }

    public void reset() {
        foodActive = false;
        foodTaken = 0;
        hitTick = -1;
        hurtTick = -1;
        for (int i = 0; i < 20; i++)
            last[i].setEmpty();
    }

    /** Shows the blood of a hit on the player. */
    public void hurt(Rect player) {
        hurt.set(player);
        hurtTick = 0;
    }

    public void update() {
        tick++;
        // Dart food comes now and then at a height the player can reach.
        if (!foodActive && random.nextInt(150) == 0) {
            int size = GameAssets.dartFoodFrames[0].bitmap.getWidth();
            int y = (int) ((150 + random.nextInt(150)) * GameAssets.scaleY);
            food.set(GameAssets.screenWidth, y, GameAssets.screenWidth + size, y + size);
            foodActive = true;
        }
        if (foodActive) {
            food.offset(-Platform.scrollSpeed, 0);
            if (food.right < 0)
                foodActive = false;
        }
        if (darts != null) {
            for (int i = 0; i < darts.length; i++) {
                if (!last[i].isEmpty() && darts[i].isEmpty() && last[i].right < GameAssets.screenWidth) {
                    hit.set(last[i]);
                    hitTick = 0;
                }
                last[i].set(darts[i]);
            }
        }
        if (hitTick >= 0 && ++hitTick >= length(GameAssets.changeEffectFrames))
            hitTick = -1;
        if (hurtTick >= 0 && ++hurtTick >= length(GameAssets.hurtBloodFrames))
            hurtTick = -1;
    }

    /** A dart that hits the dart food takes it for the player. */
    public void collide(Rect dart) {
        if (foodActive && !dart.isEmpty() && Rect.intersects(food, dart)) {
            foodActive = false;
            foodTaken++;
            dart.setEmpty();
        }
    }

    public void draw(Canvas canvas) {
        if (foodActive)
            BitmapCache.drawBitmap(canvas, frame(GameAssets.dartFoodFrames, tick), food.left, food.top, null);
        if (hitTick >= 0)
            BitmapCache.drawBitmap(canvas, frame(GameAssets.changeEffectFrames, hitTick), hit.centerX()
                    - GameAssets.changeEffectFrames[0].bitmap.getWidth() / 2, hit.centerY()
                    - GameAssets.changeEffectFrames[0].bitmap.getHeight() / 2, null);
        if (hurtTick >= 0)
            BitmapCache.drawBitmap(canvas, frame(GameAssets.hurtBloodFrames, hurtTick), hurt.left, hurt.top, null);
    }

    /** The bitmap an animation shows at the given tick; each frame lasts its duration. */
    public static Bitmap frame(Frame[] frames, int tick) {
        return frames[(tick / frames[0].duration) % frames.length].bitmap;
    }

    /** How many ticks an animation lasts once through. */
    private static int length(Frame[] frames) {
        return frames.length * frames[0].duration;
    }
}
