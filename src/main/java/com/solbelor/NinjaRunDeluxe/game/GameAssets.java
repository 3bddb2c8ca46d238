/*
 * Holds the game's shared drawing state in static fields: screen metrics derived from an 854 by
 * 480 reference layout, scaled bitmaps, animation frame arrays, a text paint with two typefaces,
 * and run counters. setScreenSize must run before loadAssets, because almost every scaled load in
 * loadAssets multiplies by scaleX or scaleY, and both stay 0 until setScreenSize sets them.
 * loadAssets decodes one sprite sheet at a time and cuts it into single images or Frame arrays
 * through BitmapCache and ResourceCleaner. It recycles each temporary sheet once all of its pieces
 * are taken. Other classes read and write these public fields directly.
 */
package com.solbelor.NinjaRunDeluxe.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.NinjaRunDeluxe.obj.Background;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe2.R;
import com.solbelor.age.animation.Frame;
import com.solbelor.age.animation.ResourceCleaner;
import com.solbelor.age.bitmap.BitmapCache;

/**
 * Shared screen metrics, bitmaps and animation frames of the game.
 *
 */
public final class GameAssets {

    /**
     * sizes of the scaled bam bitmaps, set at the end of loading
     */
    public static int bamLeftWidth;
    public static int bamLeftHeight;
    public static int bamRightWidth;
    public static int bamRightHeight;
    public static int bamMidWidth;
    public static int bamMidHeight;
    public static int bamUnderWidth;
    public static int bamUnderHeight;

    /**
     * Null until setScreenSize runs. Each call to setScreenSize replaces it with a new Rect
     * spanning (0, 0) to (width, height).
     */
    public static Rect screenRect;
    /**
     * Ratios of the real screen to the 854 by 480 reference layout. Both stay 0 until
     * setScreenSize runs.
     */
    public static float scaleX;
    public static float scaleY;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int halfScreenHeight = 0;
    public static int topMargin = 0;
    /**
     * Start at the unscaled 60 by 82 cell that the running sheet is sliced into. setScreenSize
     * replaces them with scaled values.
     */
    public static int playerWidth = 60;
    public static int playerHeight = 82;

    /**
     * Thirty reference pixels scaled separately on each axis. Both are 0 until setScreenSize runs.
     */
    public static int scaledMarginX = 0;
    public static int scaledMarginY = 0;

    public static Bitmap bloodBitmap = null;
    public static Bitmap dartShowBitmap = null;
    public static Bitmap flyBamLeftBitmap = null;
    public static Bitmap flyBamRightBitmap = null;
    public static Bitmap flyBamMidBitmap = null;
    public static Bitmap bamLeftBitmap = null;
    public static Bitmap bamRightBitmap = null;
    public static Bitmap bamMidBitmap = null;
    public static Bitmap bamUnderBitmap = null;
    public static Bitmap dreBitmap = null;
    public static Bitmap lightBitmap = null;
    public static Bitmap daoBitmap = null;
    public static Bitmap ropeBitmap = null;
    public static Bitmap ropeFlameBitmap = null;
    public static Bitmap weaponBitmap = null;
    public static Bitmap dartShadowBitmap = null;
    public static Bitmap dartButtonNormal = null;
    public static Bitmap dartButtonPressed = null;
    public static Bitmap pauseButtonNormal = null;
    public static Bitmap pauseButtonPressed = null;
    public static Bitmap smallCupBitmap = null;
    public static Bitmap pageBitmap = null;
    public static Bitmap overTryUp = null;
    public static Bitmap overTryDown = null;
    public static Bitmap overQuitUp = null;
    public static Bitmap overQuitDown = null;
    public static Bitmap overAchiUp = null;
    public static Bitmap overAchiDown = null;
    public static Bitmap overSubmitUp = null;
    public static Bitmap overSubmitDown = null;
    public static Bitmap pausePanelBitmap = null;
    public static Bitmap resumePressedBitmap = null;
    public static Bitmap resumeNormalBitmap = null;
    public static Bitmap voiceOnBitmap = null;
    public static Bitmap voiceOffBitmap = null;
    public static Bitmap quitPressedBitmap = null;
    public static Bitmap quitNormalBitmap = null;
    /**
     * These hold raw Bitmaps rather than Frames. loadAssets fills them, and crowFeatherFrames,
     * only while they are null, so they are kept on later loads.
     */
    public static Bitmap[] enemyDieFrames = null;
    public static Bitmap[] leafFrames = null;
    public static Bitmap bossLightBitmap = null;

    /**
     * Every loadAssets call assigns each Frame array anew. None of them has a null guard.
     */
    public static Frame[] enemyFrames = null;
    public static Frame[] enemyReverseFrames = null;
    public static Frame[] runningFrames = null;
    public static Frame[] slideFrames = null;
    public static Frame[] jumpFrames = null;
    public static Frame[] rollFrames = null;
    public static Frame[] landFrames = null;
    public static Frame[] fallFrames = null;
    public static Frame[] transformFrames = null;
    public static Frame[] transformReverseFrames = null;
    public static Frame[] changeEffectFrames = null;
    public static Frame[] hurtBloodFrames = null;
    public static Frame[] renewBloodFrames = null;
    public static Frame[] dartFoodFrames = null;
    public static Frame[] crowFrames = null;
    public static Frame[] crowFlyFrames = null;
    public static Bitmap[] crowFeatherFrames = null;

    /**
     * All six are cut from one list of eight boss bitmaps; see the split in loadAssets.
     */
    public static Frame[] bossFramesA = null;
    public static Frame[] bossFramesB = null;
    public static Frame[] bossFramesC = null;
    public static Frame[] bossFramesD = null;
    public static Frame[] bossFramesE = null;
    public static Frame[] bossFramesF = null;

    public static Frame[] attackFireFrames = null;
    public static Frame[] attackFireAltFrames = null;
    public static Frame[] protectDartFrames = null;

    public static Paint textPaint;
    public static Typeface fontRegular;
    public static Typeface fontBold;
    /**
     * No shown method sets gameState, playMode or language.
     */
    public static int gameState;
    public static int totalKills;
    public static int totalRun;
    public static int totalJumps;
    public static int highSpeedRun;
    public static int platformJumps;
    public static int dartKills;
    public static int birdsKilled;
    public static int bossesKilled;
    public static int playMode;

    /**
     * setScreenSize sets both flags back to false.
     */
    public static boolean runEnded;
    public static boolean isGameOver;
    public static String language;

    public static void setScreenSize(int width, int height) {
        // For a 1280 by 720 screen, scaleX is 1280 / 854 ≈ 1.499 and scaleY is 720 / 480 = 1.5.
        // The float cast keeps these from becoming integer division, which would give 1 for both.
        scaleX = ((float) width / 854);
        scaleY = ((float) height / 480);
        screenWidth = width;
        screenHeight = height;
        // Integer division rounds down, so a height of 481 gives 240. With 720 the top margin
        // below is 72.
        halfScreenHeight = height / 2;
        topMargin = screenHeight / 10;
        // A new Rect is built on each call, so a reference to the old one held elsewhere keeps the
        // old size.
        screenRect = new Rect();
        screenRect.left = 0;
        screenRect.right = width;
        screenRect.top = 0;
        screenRect.bottom = height;
        // With scaleY 1.5 this is (int) (60 * 1.5 * 1.2) = 108, and the height below is (int) (82 *
        // 1.5 * 1.2) = 147; the casts truncate.
        playerWidth = (int) (60 * scaleY * 1.2);
        playerHeight = (int) (82 * scaleY * 1.2);
        // With scaleX ≈ 1.499, 30 * 1.499 ≈ 44.96, which truncates to 44. The Y margin with scaleY
        // 1.5 is exactly 45.
        scaledMarginX = (int) (30 * scaleX);
        scaledMarginY = (int) (30 * scaleY);
        // A resize also clears the run-ended and game-over flags and the counters, so it resets that
        // part of play state.
        runEnded = false;
        isGameOver = false;
        resetCounters();
    }

    /**
     * Clears only the state and counter fields; gameState, playMode and language keep their
     * values.
     */
    public static void resetCounters() {
        totalKills = 0;
        totalRun = 0;
        totalJumps = 0;
        highSpeedRun = 0;
        platformJumps = 0;
        dartKills = 0;
        birdsKilled = 0;
        bossesKilled = 0;
    }

    public static void loadAssets(Context context) {
        // One Resources lookup serves every decode below.
        Resources resources = context.getResources();

        // The background loads first, ahead of all sprites here.
        Background.load(context);
        // Using scaleY for both axes keeps each image's aspect ratio on any screen shape. With
        // scaleY 1.5 the factor here is 1.8.
        flyBamLeftBitmap = BitmapCache.loadScaledBitmap(flyBamLeftBitmap, R.drawable.fly_bam_left, resources, scaleY * 1.2F, scaleY * 1.2F);
        flyBamRightBitmap = BitmapCache.loadScaledBitmap(flyBamRightBitmap, R.drawable.fly_bam_right, resources, scaleY * 1.2F, scaleY * 1.2F);
        flyBamMidBitmap = BitmapCache.loadScaledBitmap(flyBamMidBitmap, R.drawable.fly_bam_mid, resources, scaleY * 1.2F, scaleY * 1.2F);
        // The four bam images use plain scaleY. Their scaled sizes are read into the bam size
        // fields at the end of this method.
        bamLeftBitmap = BitmapCache.loadScaledBitmap(bamLeftBitmap, R.drawable.bam_left, resources, scaleY, scaleY);
        bamRightBitmap = BitmapCache.loadScaledBitmap(bamRightBitmap, R.drawable.bam_right, resources, scaleY, scaleY);
        bamMidBitmap = BitmapCache.loadScaledBitmap(bamMidBitmap, R.drawable.bam_mid, resources, scaleY, scaleY);
        bamUnderBitmap = BitmapCache.loadScaledBitmap(bamUnderBitmap, R.drawable.bam_under, resources, scaleY, scaleY);

        dreBitmap = BitmapCache.loadScaledBitmap(dreBitmap, R.drawable.dre4, resources, scaleY * 1.5F, scaleY * 1.5F);
        // Unlike most sprites, light scales each axis by its own ratio, so it stretches with the
        // screen's shape.
        lightBitmap = BitmapCache.loadScaledBitmap(lightBitmap, R.drawable.light, resources, scaleX, scaleY);
        // A factor of 1 on both axes leaves this image at the same size on every screen.
        daoBitmap = BitmapCache.loadScaledBitmap(daoBitmap, R.drawable.dao, resources, 1, 1);

        // These four are loaded without a scale factor.
        ropeBitmap = BitmapCache.loadBitmap(ropeBitmap, R.drawable.rope, resources);
        ropeFlameBitmap = BitmapCache.loadBitmap(ropeFlameBitmap, R.drawable.ropef, resources);
        weaponBitmap = BitmapCache.loadBitmap(weaponBitmap, R.drawable.weapon, resources);
        dartShadowBitmap = BitmapCache.loadBitmap(dartShadowBitmap, R.drawable.dartshadow, resources);

        // System.gc only requests a collection, and the runtime may ignore it. The calls are
        // placed between batches of large decodes.
        System.gc();

        // The sheet holds a normal and a pressed image, each 93 by 93, cropped at offsets 0 and
        // 93. Both crops must happen before the sheet is recycled. BitmapFactory.decodeResource
        // returns null when the resource cannot be decoded.
        Bitmap tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.dartbtn);
        dartButtonNormal = BitmapCache.cropBitmap(dartButtonNormal, tempBitmap, 0, 93, 93);
        dartButtonNormal = BitmapCache.scaleBitmap(dartButtonNormal, 93, 93, scaleY * 1.3F, scaleY * 1.3F);
        dartButtonPressed = BitmapCache.cropBitmap(dartButtonPressed, tempBitmap, 93, 93, 93);
        dartButtonPressed = BitmapCache.scaleBitmap(dartButtonPressed, 93, 93, scaleY * 1.3F, scaleY * 1.3F);
        BitmapCache.recycleBitmap(tempBitmap);

        // Same pattern with 70 by 70 images at offsets 0 and 70, scaled by plain scaleY.
        tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.pausebt);
        pauseButtonNormal = BitmapCache.cropBitmap(pauseButtonNormal, tempBitmap, 0, 70, 70);
        pauseButtonNormal = BitmapCache.scaleBitmap(pauseButtonNormal, 70, 70, scaleY, scaleY);
        pauseButtonPressed = BitmapCache.cropBitmap(pauseButtonPressed, tempBitmap, 70, 70, 70);
        pauseButtonPressed = BitmapCache.scaleBitmap(pauseButtonPressed, 70, 70, scaleY, scaleY);
        BitmapCache.recycleBitmap(tempBitmap);

        // At 0.8 of the screen ratio, blood is drawn smaller than the reference size on each axis.
        bloodBitmap = BitmapCache.loadScaledBitmap(bloodBitmap, R.drawable.blood, resources, scaleX * 0.8F, scaleY * 0.8F);
        dartShowBitmap = BitmapCache.loadBitmap(dartShowBitmap, R.drawable.dartshow, resources);
        smallCupBitmap = BitmapCache.loadBitmap(smallCupBitmap, R.drawable.small_cup, context.getResources());
        bossLightBitmap = BitmapCache.loadScaledBitmap(bossLightBitmap, R.drawable.bosslight, resources, scaleX, scaleY);

        System.gc();

        // Thanks to the null guard, this sheet is decoded only on the first load.
        if (enemyDieFrames == null) {
            tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.enemydie);
            enemyDieFrames = new Bitmap[9];

            // Frame i starts at x = i * 14, so the last frame, i = 8, covers x 112 to 126.
            // Bitmap.createBitmap throws IllegalArgumentException if the sheet is narrower than
            // 126 or shorter than 15.
            for (int i = 0; i < 9; i++) {
                enemyDieFrames[i] = Bitmap.createBitmap(tempBitmap, i * 14, 0, 14, 15);
            }

            BitmapCache.recycleBitmap(tempBitmap);
        }

        if (leafFrames == null) {
            tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.leaf);
            leafFrames = new Bitmap[4];

            // Four 15 by 15 frames. The last starts at 45, so the sheet must be at least 60 wide.
            for (int i = 0; i < 4; i++) {
                leafFrames[i] = Bitmap.createBitmap(tempBitmap, i * 15, 0, 15, 15);
            }

            BitmapCache.recycleBitmap(tempBitmap);
        }

        if (crowFeatherFrames == null) {
            tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.crowfeather);
            crowFeatherFrames = new Bitmap[3];

            // Three 28 by 20 frames. The last starts at 56, so the sheet must be at least 84 wide.
            for (int i = 0; i < 3; i++) {
                crowFeatherFrames[i] = Bitmap.createBitmap(tempBitmap, i * 28, 0, 28, 20);
            }

            BitmapCache.recycleBitmap(tempBitmap);
        }

        System.gc();
        System.gc();
        // Six Frame arrays are cut from this one running sheet. It is recycled only after the last
        // slice.
        tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.runningman);
        // Scaling the 60 by 82 cell by scaleY * 1.2 matches the factor setScreenSize uses for
        // playerWidth and playerHeight, so the sprite and the player size grow together.
        runningFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 10, 0, 60, 82, 10), 60, 82, scaleY * 1.2F, scaleY * 1.2F), 2);

        // Each offset is a multiple of the 60-wide cell: 120 = 2 × 60, 360 = 6 × 60, 660 = 11 ×
        // 60, 600 = 10 × 60 and 1080 = 18 × 60. The slices can be taken in any order because the
        // sheet is not changed until it is recycled.
        slideFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 1, 120, 60, 82, 1), 60, 82, scaleY * 1.2F, scaleY * 1.2F), 2);

        jumpFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 1, 360, 60, 82, 1), 60, 82, scaleY * 1.2F, scaleY * 1.2F), 2);

        rollFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 4, 660, 60, 82, 4), 60, 82, scaleY * 1.2F, scaleY * 1.2F), 2);

        landFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 1, 600, 60, 82, 1), 60, 82, scaleY * 1.2F, scaleY * 1.2F), 2);

        fallFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 1, 1080, 60, 82, 1), 60, 82, scaleY * 1.2F, scaleY * 1.2F), 2);

        BitmapCache.recycleBitmap(tempBitmap);
        System.gc();
        System.gc();

        // The reverse transform starts at offset 0. The forward transform starts at 500 = 5 × 100,
        // just past those five 100-wide cells. The two calls pass different last arguments to
        // createFrames, 2 and 6.
        tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.changetodart);
        transformFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 5, 500, 100, 100, 5), 100, 100, scaleY * 1.2F, scaleY * 1.2F), 2);

        transformReverseFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 5, 0, 100, 100, 5), 100, 100, scaleY * 1.2F, scaleY * 1.2F), 6);
        BitmapCache.recycleBitmap(tempBitmap);

        // This effect is drawn at twice the vertical screen ratio on both axes, so with scaleY 1.5
        // the factor is 3.
        changeEffectFrames = ResourceCleaner.loadScaledFrames(resources, R.drawable.changeff, 60, 9, 2 * scaleY, 2 * scaleY);

        // loadFrames takes no scale factor, so these frames stay the same size on every screen.
        hurtBloodFrames = ResourceCleaner.loadFrames(resources, R.drawable.hurtblood, 60, 5, 2);

        dartFoodFrames = ResourceCleaner.loadFrames(resources, R.drawable.dartfood, 35, 3, 4);

        // The enemy and its mirrored version use the same factor, so both directions match in
        // size.
        enemyFrames = ResourceCleaner.loadScaledFrames(resources, R.drawable.enemy, 50, 4, scaleY * 1.2F, scaleY * 1.2F);
        enemyReverseFrames = ResourceCleaner.loadScaledFrames(resources, R.drawable.enemy_reverse, 50, 4, scaleY * 1.2F, scaleY * 1.2F);

        tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.crow);
        // Six 80-wide crow frames cover offsets 0 to 480, and the single fly frame starts at 480 =
        // 6 × 80. Crow frames scale each axis separately.
        crowFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 6, 0, 80, 76, 6), 80, 76, scaleX, scaleY), 2);

        crowFlyFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 1, 480, 80, 76, 1), 80, 76, scaleX, scaleY), 2);
        BitmapCache.recycleBitmap(tempBitmap);

        System.gc();
        System.gc();
        // Two runs of System.gc come just before the boss bitmaps are loaded.
        protectDartFrames = ResourceCleaner.loadScaledFrames(resources, R.drawable.protectdart, 122, 5, scaleY, scaleY);

        // Eight boss bitmaps are split by start and count: 0 and 2, 2 and 1, 3 and 1, 4 and 2, 6
        // and 1, and 7 and 1. These ranges cover indices 0 to 7 exactly once, so changing the
        // count of 8 means changing them too.
        Bitmap[] temp = BitmapCache.loadBitmapFrames(null, context, "boss", 8, scaleX, scaleY);
        bossFramesA = ResourceCleaner.createFrames(BitmapCache.subBitmaps(temp, 0, 2), 2);
        bossFramesB = ResourceCleaner.createFrames(BitmapCache.subBitmaps(temp, 2, 1), 2);
        bossFramesC = ResourceCleaner.createFrames(BitmapCache.subBitmaps(temp, 3, 1), 2);
        bossFramesD = ResourceCleaner.createFrames(BitmapCache.subBitmaps(temp, 4, 2), 2);
        bossFramesE = ResourceCleaner.createFrames(BitmapCache.subBitmaps(temp, 6, 1), 2);
        bossFramesF = ResourceCleaner.createFrames(BitmapCache.subBitmaps(temp, 7, 1), 2);

        tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.attackfire);
        // The second run starts at 105 = 3 × 35, which is inside the span of the first run's four
        // 35-wide cells.
        attackFireFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 4, 0, 35, 35, 4), 35, 35, scaleX, scaleY), 4);

        attackFireAltFrames = ResourceCleaner.createFrames(BitmapCache.scaleBitmaps(BitmapCache.createBitmapSlices(tempBitmap, 2, 105, 35, 35, 2), 35, 35, scaleX, scaleY), 2);
        BitmapCache.recycleBitmap(tempBitmap);

        System.gc();

        // The end-screen images and buttons scale each axis separately. The pause panel gets an
        // extra 1.2 on top of that.
        pageBitmap = BitmapCache.loadScaledBitmap(pageBitmap, R.drawable.b_page, resources, scaleX, scaleY);
        overTryUp = BitmapCache.loadScaledBitmap(overTryUp, R.drawable.over_try_up, resources, scaleX, scaleY);
        overTryDown = BitmapCache.loadScaledBitmap(overTryDown, R.drawable.over_try_down, resources, scaleX, scaleY);
        overQuitUp = BitmapCache.loadScaledBitmap(overQuitUp, R.drawable.over_quit_up, resources, scaleX, scaleY);
        overQuitDown = BitmapCache.loadScaledBitmap(overQuitDown, R.drawable.over_quit_down, resources, scaleX, scaleY);
        overAchiUp = BitmapCache.loadScaledBitmap(overAchiUp, R.drawable.over_achi_up, resources, scaleX, scaleY);
        overAchiDown = BitmapCache.loadScaledBitmap(overAchiDown, R.drawable.over_achi_down, resources, scaleX, scaleY);
        overSubmitUp = BitmapCache.loadScaledBitmap(overSubmitUp, R.drawable.over_submit_up, resources, scaleX, scaleY);
        overSubmitDown = BitmapCache.loadScaledBitmap(overSubmitDown, R.drawable.over_submit_down, resources, scaleX, scaleY);
        pausePanelBitmap = BitmapCache.loadScaledBitmap(pausePanelBitmap, R.drawable.pausepanel, resources, scaleX * 1.2F, scaleY * 1.2F);

        System.gc();
        // The normal and pressed resume images are each 249 by 78, cropped at offsets 0 and 249.
        // Both are scaled per axis.
        tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.resume);
        resumeNormalBitmap = BitmapCache.cropBitmap(resumeNormalBitmap, tempBitmap, 0, 249, 78);
        resumeNormalBitmap = BitmapCache.scaleBitmap(resumeNormalBitmap, 249, 78, scaleX, scaleY);
        resumePressedBitmap = BitmapCache.cropBitmap(resumePressedBitmap, tempBitmap, 249, 249, 78);
        resumePressedBitmap = BitmapCache.scaleBitmap(resumePressedBitmap, 249, 78, scaleX, scaleY);
        BitmapCache.recycleBitmap(tempBitmap);

        // The on and off images are each 81 by 81, at offsets 0 and 81.
        tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.voice);
        voiceOnBitmap = BitmapCache.cropBitmap(voiceOnBitmap, tempBitmap, 0, 81, 81);
        voiceOnBitmap = BitmapCache.scaleBitmap(voiceOnBitmap, 81, 81, scaleX, scaleY);
        voiceOffBitmap = BitmapCache.cropBitmap(voiceOffBitmap, tempBitmap, 81, 81, 81);
        voiceOffBitmap = BitmapCache.scaleBitmap(voiceOffBitmap, 81, 81, scaleX, scaleY);
        BitmapCache.recycleBitmap(tempBitmap);

        // The normal and pressed quit images are each 161 by 62, at offsets 0 and 161.
        tempBitmap = BitmapFactory.decodeResource(resources, R.drawable.quit);
        quitNormalBitmap = BitmapCache.cropBitmap(quitNormalBitmap, tempBitmap, 0, 161, 62);
        quitNormalBitmap = BitmapCache.scaleBitmap(quitNormalBitmap, 161, 62, scaleX, scaleY);
        quitPressedBitmap = BitmapCache.cropBitmap(quitPressedBitmap, tempBitmap, 161, 161, 62);
        quitPressedBitmap = BitmapCache.scaleBitmap(quitPressedBitmap, 161, 62, scaleX, scaleY);
        BitmapCache.recycleBitmap(tempBitmap);

        // A new Paint is built on each load. Its text size of 32 is not multiplied by any screen
        // ratio. setFlags replaces all flags, leaving only anti-aliasing on.
        textPaint = new Paint();
        fontRegular = Typeface.createFromAsset(context.getAssets(), "a.ttf");
        fontBold = Typeface.createFromAsset(context.getAssets(), "b.ttf");
        textPaint.setTextSize(32);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(fontRegular);

        // Like the hurt blood frames, these are loaded without scaling.
        renewBloodFrames = ResourceCleaner.loadFrames(resources, R.drawable.renewblood, 60, 9, 2);

        // The tutorial images load after all sprites here.
        Tutorial.loadImages(context);

        System.gc();

        // These reads need the four bam bitmaps loaded earlier in this call to be non-null. A null
        // one makes getWidth throw NullPointerException.
        bamLeftWidth = bamLeftBitmap.getWidth();
        bamLeftHeight = bamLeftBitmap.getHeight();
        bamRightWidth = bamRightBitmap.getWidth();
        bamRightHeight = bamRightBitmap.getHeight();
        bamMidWidth = bamMidBitmap.getWidth();
        bamMidHeight = bamMidBitmap.getHeight();
        bamUnderWidth = bamUnderBitmap.getWidth();
        bamUnderHeight = bamUnderBitmap.getHeight();

    }
}
