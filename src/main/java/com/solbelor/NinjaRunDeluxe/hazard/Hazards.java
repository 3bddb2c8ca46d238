package com.solbelor.NinjaRunDeluxe.hazard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.obj.Effects;
import com.solbelor.NinjaRunDeluxe.obj.Platform;
import com.solbelor.NinjaRunDeluxe.obj.ScoreBoard;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.bitmap.BitmapCache;

import java.util.Random;

/**
 * One hazard at a time comes by distance: enemies in phase 1, crows in phase 2 (the last 800 m
 * before spawnLimit), and the boss in phase 3 once the distance reaches spawnLimit. The boss takes
 * six darts; after it the next one waits 3000 m further on. Each kill is counted for the
 * achievements.
 */
public final class Hazards {
    private static final int BOSS_HITS = 6;

    public int spawnLimit;
    public int phase;
    public final Hazard current = new Hazard();

    private int cooldown;
    private int tick;
    private int hurtTick;
    private int dyingTick;
    private int dyingType;
    private final Rect dying = new Rect();
    private final Random random = new Random();

    public void reset() {
        spawnLimit = 2000;
        phase = 1;
        current.active = false;
        cooldown = 75;
        dyingTick = -1;
    }

    public void update() {
        tick++;
        if (phase != 3)
            phase = ScoreBoard.currentScore < spawnLimit - 800 ? 1 : 2;
        if (!current.active) {
            if (phase != 3 && ScoreBoard.currentScore >= spawnLimit) {
                phase = 3;
                spawn(Hazard.BOSS, GameAssets.bossFramesA[0].bitmap, (int) (120 * GameAssets.scaleY));
            } else if (phase != 3 && --cooldown <= 0) {
                if (phase == 1)
                    spawn(Hazard.ENEMY, GameAssets.enemyFrames[0].bitmap, (int) ((200 + random.nextInt(100)) * GameAssets.scaleY));
                else
                    spawn(Hazard.CROW, GameAssets.crowFrames[0].bitmap, (int) ((100 + random.nextInt(150)) * GameAssets.scaleY));
            }
        } else if (current.type == Hazard.BOSS) {
            // The boss stops at two thirds of the screen, bobs, and every 100 frames charges at the
            // player and flies back.
            int stop = GameAssets.screenWidth * 2 / 3;
            int charge = tick % 100;
            int dx = current.rect.left > stop && charge < 60 ? -6 : charge >= 60 && charge < 80 ? -20
                    : charge >= 80 ? 20 : 0;
            current.rect.offset(dx, tick % 40 < 20 ? 2 : -2);
        } else {
            // Enemies run at the player a little faster than the scroll; crows fly in faster and
            // sink toward him.
            int speed = current.type == Hazard.ENEMY ? 4 : 8;
            current.rect.offset(-(Platform.scrollSpeed + (int) (speed * GameAssets.scaleX)), current.type == Hazard.CROW ? 1 : 0);
            if (current.rect.right < 0)
                current.active = false;
        }
        if (hurtTick > 0)
            hurtTick--;
        if (dyingTick >= 0 && ++dyingTick > 20)
            dyingTick = -1;
    }

    /** A dart that hits the hazard is spent on it. */
    public void collide(Rect dart) {
        if (!current.active || dart.isEmpty() || !Rect.intersects(current.rect, dart))
            return;
        dart.setEmpty();
        if (--current.hits > 0) {
            hurtTick = 6;
            SoundEffects.playBossHurt();
            return;
        }
        current.active = false;
        dying.set(current.rect);
        dyingType = current.type;
        dyingTick = 0;
        cooldown = 50;
        GameAssets.totalKills++;
        GameAssets.dartKills++;
        if (current.type == Hazard.ENEMY) {
            SoundEffects.playEnemyDie();
        } else if (current.type == Hazard.CROW) {
            GameAssets.birdsKilled++;
            SoundEffects.playCrowHurt();
        } else {
            GameAssets.bossesKilled++;
            SoundEffects.playBossDie();
            spawnLimit += 3000;
            phase = 1;
        }
    }

    public void draw(Canvas canvas) {
        if (current.active) {
            Frame[] frames = current.type == Hazard.ENEMY ? GameAssets.enemyFrames
                    : current.type == Hazard.CROW ? GameAssets.crowFrames
                    : hurtTick > 0 ? GameAssets.bossFramesB : GameAssets.bossFramesA;
            BitmapCache.drawBitmap(canvas, Effects.frame(frames, tick), current.rect.left, current.rect.top, null);
        }
        if (dyingTick >= 0) {
            // Enemies break apart, crows lose feathers, the boss flashes out.
            Bitmap[] pieces = dyingType == Hazard.ENEMY ? GameAssets.enemyDieFrames : GameAssets.crowFeatherFrames;
            if (dyingType == Hazard.BOSS) {
                BitmapCache.drawBitmap(canvas, GameAssets.bossLightBitmap, dying.left, dying.top, null);
            } else {
                for (int i = 0; i < pieces.length; i++)
                    BitmapCache.drawBitmap(canvas, pieces[i], dying.centerX() + (i - pieces.length / 2) * dyingTick,
                            dying.centerY() + dyingTick * (i % 3), null);
            }
        }
    }

    private void spawn(int type, Bitmap look, int top) {
        current.type = type;
        current.hits = type == Hazard.BOSS ? BOSS_HITS : 1;
        current.rect.set(GameAssets.screenWidth, top, GameAssets.screenWidth + look.getWidth(), top + look.getHeight());
        current.active = true;
        cooldown = 50;
    }
}
