package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.audio.MusicPlayer;
import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe2.NinjaRunActivity;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.bitmap.BitmapCache;

/**
 * The ninja. He keeps his place near the left edge while the world scrolls under him. States: 0
 * runs on a platform, 1 rises in a jump, 2 is in the air coming down, 4 slides (ducked, a tap does
 * nothing), 5 dashes as a dart (fast: scroll speed 20, side hits don't stop it and it flies over
 * gaps). dartRects are the slots of his darts in flight; an empty rect is a free slot.
 */
public final class Player {
    private static final int DASH_TIME = 20;
    private static final int SLIDE_TIME = 15;
    private static final int HURT_TIME = 40;
    /** A jump this many frames after landing still counts as a jump in a row. */
    private static final int CHAIN_TIME = 12;
    /** The landing window in Stage.checkGround is 30 px high, so nothing falls faster. */
    private static final float MAX_FALL = 25;

    public int state;
    public boolean airborne;
    public boolean touching;
    public boolean fast;
    public boolean hitSide;
    /** False while a flying bamboo is over the player: no room to jump. */
    public boolean canStand = true;
    /** True while the flying bamboo over the player is more than 20 px above his head. */
    public boolean aboveFloor;
    /** Jumps in a row: each one made soon after landing from the last. */
    public int jumps;
    public int lives;
    public int darts;
    public final Rect[] dartRects = new Rect[20];

    private final int x;
    private final int width;
    private final int height;
    private final float gravity;
    private final float jumpSpeed;
    private final int dartSpeed;
    private float y;
    private float vy;
    private int timer;
    private int hurtTimer;
    private int groundTime;
    private int tick;
    private final Rect bounds = new Rect();

    public Player() {
        x = (int) (120 * GameAssets.scaleX);
        width = GameAssets.playerWidth;
        height = GameAssets.playerHeight;
        gravity = 1.6f * GameAssets.scaleY;
        jumpSpeed = 22 * GameAssets.scaleY;
        dartSpeed = (int) (24 * GameAssets.scaleX);
        for (int i = 0; i < 20; i++)
            dartRects[i] = new Rect();
    }

    /** The body; a slide ducks it to its lower half. */
    public Rect bounds() {
        bounds.set(x, (int) y + (state == 4 ? height / 2 : 0), x + width, (int) y + height);
        return bounds;
    }

    /** A tap on the ground jumps, if there is room above. */
    public void jump() {
        if (!canStand || state == 5)
            return;
        jumps++;
        GameAssets.totalJumps++;
        GameAssets.platformJumps = Math.max(GameAssets.platformJumps, jumps);
        state = 1;
        airborne = true;
        touching = false;
        vy = -jumpSpeed;
        SoundEffects.playJump();
    }

    /** A tap in the air dives down to land at once. */
    public void dive() {
        vy = MAX_FALL;
        SoundEffects.playWoop();
    }

    /** A swipe right on the ground changes the player into a dart that dashes ahead. */
    public void dash() {
        if (state == 0 || state == 4) {
            state = 5;
            fast = true;
            timer = DASH_TIME;
            Platform.scrollSpeed = 20;
            Background.setScrollSpeed(20);
            SoundEffects.playChanging();
            MusicPlayer.pauseRunMusic();
            MusicPlayer.resumeWindMusic();
        }
    }

    /** A swipe left on the ground slides, ducking under what flies at head height. */
    public void slide() {
        if (state == 0) {
            state = 4;
            timer = SLIDE_TIME;
            SoundEffects.playWoop();
        }
    }

    /** The dart button throws a dart from the hand while any are left. */
    public void throwDart() {
        if (darts == 0)
            return;
        for (Rect dart : dartRects) {
            if (dart.isEmpty()) {
                int top = (int) y + height / 3;
                dart.set(x + width, top, x + width + GameAssets.weaponBitmap.getWidth(),
                        top + GameAssets.weaponBitmap.getHeight());
                darts--;
                NinjaRunActivity.messageHandler.sendEmptyMessage(1);
                return;
            }
        }
    }

    /** Nothing under the runner: he drops. */
    public void fall() {
        state = 2;
        airborne = true;
        touching = false;
    }

    public void landOn(int top) {
        y = top;
        state = 0;
        airborne = false;
        touching = true;
        SoundEffects.playLand();
        MusicPlayer.resumeRunMusic();
    }

    /** The jump is over; the time for the next jump in a row starts. */
    public void resetJump() {
        vy = 0;
        groundTime = 0;
    }

    /** Near the end of a flying bamboo a dash lasts until the player is past it and the gap after it. */
    public void clampTo(int end) {
        if (state == 5)
            timer = Math.max(timer, (end - bounds().right + (int) (240 * GameAssets.scaleX)) / 20);
    }

    public void collide(PlatformPart part) {
        Rect body = bounds();
        if (!Rect.intersects(part.rect, body))
            return;
        part.touched = true;
        if (state == 5 && body.bottom - 10 > part.rect.top) {
            // A dash runs up onto the platform it meets.
            y = part.rect.top + 10 - height;
        } else if (state == 1 && body.top > part.rect.top) {
            // A jump into a platform's edge from below bumps the head.
            vy = 0;
            state = 2;
        }
    }

    /** Spikes or a hazard: a life is lost, then the player blinks unhurt for a while. */
    public void collide(Rect hurt) {
        if (hurtTimer == 0 && Rect.intersects(hurt, bounds())) {
            lives--;
            hurtTimer = HURT_TIME;
            SoundEffects.playHurt();
            if (lives <= 0) {
                SoundEffects.playDead();
                GameAssets.runEnded = true;
            }
        }
    }

    /** Hands the darts to the effects, eats dart food and shows the blood of a new hurt. */
    public void collide(Effects effects) {
        effects.darts = dartRects;
        if (effects.foodActive && Rect.intersects(effects.food, bounds())) {
            effects.foodActive = false;
            effects.foodTaken++;
        }
        if (effects.foodTaken > 0) {
            darts += 3 * effects.foodTaken;
            effects.foodTaken = 0;
            SoundEffects.playEat();
        }
        if (hurtTimer == HURT_TIME)
            effects.hurt(bounds());
    }

    public void move() {
        y += vy;
        for (Rect dart : dartRects) {
            if (!dart.isEmpty()) {
                dart.offset(dartSpeed, 0);
                if (dart.left > GameAssets.screenWidth)
                    dart.setEmpty();
            }
        }
    }

    public void updateVelocity() {
        if (state == 1 || state == 2) {
            vy = Math.min(vy + gravity, MAX_FALL);
            // Within 20 px of a flying bamboo overhead, the rise stops.
            if (state == 1 && (vy >= 0 || !canStand && !aboveFloor)) {
                vy = Math.max(vy, 0);
                state = 2;
            }
        }
    }

    public void update() {
        tick++;
        if (hurtTimer > 0)
            hurtTimer--;
        if (state == 0 && ++groundTime > CHAIN_TIME)
            jumps = 0;
        // Under a flying bamboo a slide goes on until there is room to stand.
        if (state == 4 && --timer <= 0 && canStand)
            state = 0;
        if (state == 5) {
            GameAssets.highSpeedRun += Platform.scrollSpeed / 10;
            if (--timer <= 0)
                endDash();
        }
    }

    public void reset() {
        if (fast)
            endDash();
        state = 0;
        airborne = false;
        touching = true;
        hitSide = false;
        canStand = true;
        aboveFloor = false;
        jumps = 0;
        lives = 3;
        darts = 5;
        y = (int) (360 * GameAssets.scaleY) + 10 - height;
        vy = 0;
        timer = 0;
        hurtTimer = 0;
        groundTime = 0;
        for (Rect dart : dartRects)
            dart.setEmpty();
    }

    public void draw(Canvas canvas) {
        for (Rect dart : dartRects)
            if (!dart.isEmpty())
                BitmapCache.drawBitmap(canvas, GameAssets.weaponBitmap, dart.left, dart.top, null);
        // Blinks while hurt.
        if (hurtTimer % 4 >= 2)
            return;
        Frame[] frames;
        switch (state) {
        case 1:
            frames = GameAssets.jumpFrames;
            break;
        case 2:
            frames = vy >= MAX_FALL ? GameAssets.landFrames : GameAssets.fallFrames;
            break;
        case 4:
            frames = GameAssets.slideFrames;
            break;
        case 5:
            frames = GameAssets.rollFrames;
            break;
        default:
            frames = GameAssets.runningFrames;
        }
        BitmapCache.drawBitmap(canvas, Effects.frame(frames, tick), x, y, null);
    }

    private void endDash() {
        state = 0;
        fast = false;
        if (Platform.scrollSpeed != 0) {
            Platform.scrollSpeed = 8;
            Background.setScrollSpeed(8);
        }
        SoundEffects.playChanged();
        MusicPlayer.pauseWindMusic();
        MusicPlayer.resumeRunMusic();
    }
}
