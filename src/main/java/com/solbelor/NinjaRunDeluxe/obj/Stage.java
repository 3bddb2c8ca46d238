package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.hazard.Hazards;
import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.age.bitmap.BitmapCache;

import java.util.Random;

/**
 * Owns the player, hazards and effects, and reuses four platforms and four obstacles as ring buffers
 * for spawning.
 */
public final class Stage {
    // Bounds for the random gaps between structures.
    private static int maxGap;
    private static int midGap;
    private static int minGap;

    /** Number of pixels before a platform that follows an obstacle. */
    private static int fixedGap;

    /** Number of pixels between structures in the current gap. */
    private int gapDistance;

    private Platform[] platforms;
    private int platformIndex;

    private Obstacle[] obstacles;
    private int obstacleIndex;

    private boolean lastWasPlatform, nextIsPlatform;

    /** Whether a new gap distance needs to be selected. */
    private boolean needNewGap;

    public Player player;
    public Hazards hazards;
    public Effects effects;

    public Stage() {
        // Gap bounds scale with screen width. With scaleX 1.5, maxGap is 450.
        maxGap = (int) (300 * GameAssets.scaleX);
        midGap = (int) (150 * GameAssets.scaleX);
        minGap = (int) (100 * GameAssets.scaleX);
        fixedGap = (int) (200 * GameAssets.scaleX);

        player = new Player();

        platforms = new Platform[4];
        obstacles = new Obstacle[4];
        for (int i = 0; i < 4; i++) {
            obstacles[i] = new Obstacle();
            platforms[i] = new Platform();
        }

        hazards = new Hazards();
        effects = new Effects();

        Ground.init();
        reset();
    }

    public void reset() {
        // Mode 1 waits 200*scaleY pixels before the first spawn. Otherwise the first spawn comes
        // as soon as the gap is positive.
        if (GameAssets.playMode == 1) {
            gapDistance = (int) (200 * GameAssets.scaleY);
        } else {
            gapDistance = 0;
        }

        Platform.scrollSpeed = 8;
        Background.setScrollSpeed(8);

        lastWasPlatform = true;

        platformIndex = 0;

        needNewGap = true;
        for (int i = 0; i < 4; i++)
            platforms[i].reset();
        // platformIndex 0 with lastWasPlatform true makes this first platform the one the first
        // gap is measured from.
        platforms[0].setFirst();

        // Starts at -1 so the first obstacle spawn lands in slot 0. obstacles[obstacleIndex] is read only
        // after lastWasPlatform turns false, which requires that spawn.
        obstacleIndex = -1;
        for (int i = 0; i < 4; i++)
            obstacles[i].reset();

        player.reset();
        hazards.reset();
        effects.reset();
        ScoreBoard.reset();
        Ground.reset();
    }

    public void update() {
        player.update();

        // All platforms, including when a platform needs to be spawned and when an obstacle needs to be
        // spawned.
        if (GameAssets.playMode == 0) {
            // In this mode gapDistance is never re-rolled and keeps the value set by reset().
            // Tutorial step 6 spawns obstacles, and every other step spawns platforms.
            if (Tutorial.step == 6) {
                nextIsPlatform = false;
            } else {
                nextIsPlatform = true;
            }
            // Pixels between the right screen edge and the right edge of the last spawned
            // structure.
            int gap = lastWasPlatform
                    ? GameAssets.screenWidth - platforms[platformIndex].right
                    : GameAssets.screenWidth - obstacles[obstacleIndex].bounds.right;

            if (gap > gapDistance) {
                if (nextIsPlatform) {
                    platformIndex = (platformIndex + 1) % 4;
                    platforms[platformIndex].spawn();
                    lastWasPlatform = true;
                } else {
                    obstacleIndex = (obstacleIndex + 1) % 4;
                    obstacles[obstacleIndex].spawn();
                    obstacles[obstacleIndex].active = true;
                    lastWasPlatform = false;
                }

                needNewGap = true;
            }

            for (int i = 0; i < 4; i++) {
                platforms[i].update();
                obstacles[i].update();
            }
        }
        else {
            Random random = new Random();

            int gap = lastWasPlatform
                    ? GameAssets.screenWidth - platforms[platformIndex].right
                    : GameAssets.screenWidth - obstacles[obstacleIndex].bounds.right;

            int chance, index;
            if (needNewGap) {
                if (lastWasPlatform) {
                    // After a platform, an obstacle comes with chance 1 in 10 below distance 2000 and
                    // 1 in 5 after. It only comes while distance stays 300 below
                    // hazards.spawnLimit.
                    chance = ScoreBoard.currentScore < 2000.0 ? 10 : 5;
                    if (random.nextInt(chance) == 0
                            && ScoreBoard.currentScore < hazards.spawnLimit - 300) {
                        nextIsPlatform = false;
                        platforms[platformIndex].moving = true;
                        gapDistance = (int) (200 * GameAssets.scaleY);
                    } else {
                        // index is 0..9+distance/100, and the gap blends midGap toward maxGap.
                        // With 150/300 and index 19: 121 + 57 = 178. Once index passes 100
                        // (distance 9100 or more), the gap exceeds maxGap.
                        index = random.nextInt((int) (10.0 + ScoreBoard.currentScore / 100.0));

                        nextIsPlatform = true;
                        gapDistance = midGap * (100 - index) / 100 + maxGap * index / 100;
                    }
                } else {
                    // After an obstacle, an even chance decides between another obstacle at minGap and a
                    // platform at fixedGap.
                    if (random.nextInt(2) == 0
                            && ScoreBoard.currentScore < hazards.spawnLimit - 300) {
                        nextIsPlatform = false;
                        gapDistance = minGap;
                    } else {
                        nextIsPlatform = true;
                        gapDistance = fixedGap;
                    }

                }
                // One gap per structure; each spawn sets needNewGap again.
                needNewGap = false;
            }

            if (gap > gapDistance) {
                if (nextIsPlatform) {
                    platformIndex = (platformIndex + 1) % 4;
                    // These flags are set before spawn() runs.
                    if (hazards.phase == 3) {
                        platforms[platformIndex].fallable = false;
                        platforms[platformIndex].breakable = false;
                    }
                    platforms[platformIndex].spawn();
                    lastWasPlatform = true;
                } else {
                    obstacleIndex = (obstacleIndex + 1) % 4;
                    obstacles[obstacleIndex].spawn();
                    obstacles[obstacleIndex].active = true;
                    lastWasPlatform = false;
                }

                needNewGap = true;
            }

            for (int i = 0; i < 4; i++) {
                platforms[i].update();
                obstacles[i].update();
            }

            // Distance advances by the current scroll speed after the structures have moved.
            ScoreBoard.advance(Platform.scrollSpeed);

            Ground.scroll(player.lives);
            Ground.update();
            Ground.clampCeiling();

            hazards.update();
            effects.update();
        }
    }

    /** Checks the player against the obstacles just ahead of it. */
    public void updateCeiling() {
        player.canStand = true;
        player.aboveFloor = false;

        for (int i = 0; i < 4; i++) {
            // This targets an obstacle starting within 30 px ahead of the player's right edge and not
            // yet passed. Within 50 px of its end, the player is clamped to that end.
            if (obstacles[i].bounds.left - player.bounds().right < 30
                    && player.bounds().right < obstacles[i].bounds.right) {
                if (player.bounds().right + 50 > obstacles[i].bounds.right) {
                    player.clampTo(obstacles[i].bounds.right);
                }
                player.canStand = false;
                // The player's top is more than 20 px below the obstacle's bottom, since screen y
                // grows downward.
                if (player.bounds().top - obstacles[i].bounds.bottom > 20) {
                    player.aboveFloor = true;
                }
            }
        }
    }

    public void resolveCollisions() {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                // The player-side checks run before move() and the velocity update. Per-dart
                // checks over all 20 rects run after them.
                player.collide(platforms[i].parts[j]);
            }
            if (platforms[i].solid && platforms[i].hasSpikes)
                player.collide(platforms[i].spikeRect);
        }

        if (hazards.current.active)
            player.collide(hazards.current.rect());

        player.move();
        player.updateVelocity();

        // for effects
        player.collide(effects);

        // for platform
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                for (int k = 0; k < 20; k++) {
                    platforms[i].parts[j].collide(player.dartRects[k]);
                }

            }
        }

        // for effects
        for (int i = 0; i < 20; i++) {
            effects.collide(player.dartRects[i]);
        }

        // for hazards
        for (int i = 0; i < 20; i++) {
            hazards.collide(player.dartRects[i]);
        }

    }

    public boolean checkGround() {
        // A top edge beyond the screen height counts as a fall: it plays the sound, ends the run and
        // reports no ground.
        if (player.bounds().top <= GameAssets.screenHeight) {
            for (int i = 0; i < 4; i++) {
                if (platforms[i].solid) {
                    // Landing window: bottom minus 10 is within 15 px of the platform top, with
                    // horizontal overlap. Only state 2 snaps to the top and resets the jump.
                    if (Math.abs(player.bounds().bottom - 10 - platforms[i].top) < 15
                            && player.bounds().right > platforms[i].left
                            && player.bounds().left < platforms[i].right) {
                        if (player.state == 2) {
                            player.resetJump();
                            player.landOn(platforms[i].top - GameAssets.playerHeight + 10);
                        }
                        return true;
                    } else if (Math.abs(player.bounds().right - platforms[i].left) <= 15
                            && player.bounds().bottom - 15 > platforms[i].top
                            && player.state != 5) {
                        player.hitSide = true;
                        Platform.scrollSpeed = 0;
                        Background.setScrollSpeed(0);
                        return true;
                    }
                }
            }

            // Scrolling resumes at 20 when fast, otherwise 8, once no platform reports side
            // contact.
            if (Platform.scrollSpeed == 0 && player.hitSide) {
                if (player.fast)
                    Platform.scrollSpeed = 20;
                else
                    Platform.scrollSpeed = 8;
                Background.setScrollSpeed(Platform.scrollSpeed);
                player.hitSide = false;
            }

            if (player.state == 0)
                player.fall();

            return false;
        } else {
            SoundEffects.playDead();
            GameAssets.runEnded = true;
            return false;
        }
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            platforms[i].draw(canvas);

            Obstacle s = obstacles[i];
            if (s.active) {
                // An obstacle is drawn as a head, then `segments` middles, then a tail. For 3
                // segments, the tail starts at left + headWidth + 3*segmentWidth.
                Rect rect = new Rect();
                rect.set(s.bounds.left, s.bounds.top, s.bounds.left + Obstacle.headWidth,
                        s.bounds.top + Obstacle.height);
                BitmapCache.drawBitmapRect(canvas, GameAssets.flyBamLeftBitmap, null, rect, null);

                for (int j = 0; j < s.segments; j++) {
                    rect.set(s.bounds.left + Obstacle.headWidth + Obstacle.segmentWidth * j,
                            s.bounds.top,
                            s.bounds.left + Obstacle.headWidth
                                    + Obstacle.segmentWidth * (j + 1), s.bounds.top
                                    + Obstacle.height);
                    BitmapCache.drawBitmapRect(canvas, GameAssets.flyBamMidBitmap, null, rect, null);

                }

                rect.set(s.bounds.left + Obstacle.headWidth + Obstacle.segmentWidth * s.segments,
                        s.bounds.top,
                        s.bounds.left + Obstacle.headWidth + Obstacle.segmentWidth * s.segments
                                + Obstacle.tailWidth,
                        s.bounds.top + Obstacle.height);
                BitmapCache.drawBitmapRect(canvas, GameAssets.flyBamRightBitmap, null, rect, null);

            }
        }

        Ground.draw(canvas);

        if (GameAssets.playMode == 1) {
            drawLives(canvas);
            drawDarts(canvas);
            effects.draw(canvas);
            hazards.draw(canvas);
        }

        if (GameAssets.gameState == 0)
            player.draw(canvas);
        ScoreBoard.draw(canvas);

    }

    private void drawLives(Canvas canvas) {
        for (int i = 0; i < player.lives; i++) {
            // Unscaled positions: x = 10, 35, 60 and so on.
            BitmapCache.drawBitmap(canvas, GameAssets.bloodBitmap, i * 25 + 10, 5.0F, null);
        }
    }

    private void drawDarts(Canvas canvas) {
        for (int i = 0; i < player.darts; i++) {

            BitmapCache.drawBitmap(canvas, GameAssets.dartShowBitmap,
                    GameAssets.scaleY * (i * 20 + 20), 100 * GameAssets.scaleY, null);
        }
    }
}
