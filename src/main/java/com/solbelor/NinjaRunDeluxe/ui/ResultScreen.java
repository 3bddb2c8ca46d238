/*
 * Holds the static layout and touch-routing state for the in-play buttons, the pause panel and the
 * score page. init scales fixed design coordinates by GameAssets.scaleX and scaleY into
 * rectangles, wraps them in SkipButtons and picks text positions by language. It must run after
 * the GameAssets bitmaps and scales are ready, and before any draw or touch call, since those
 * dereference the buttons it creates. drawButtons, drawPausePanel and drawScore render the three
 * views. onTouchEvent routes each MotionEvent by GameAssets.gameState to the matching buttons, or
 * during play turns unclaimed touches into tap and horizontal swipe actions.
 */
package com.solbelor.NinjaRunDeluxe.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.obj.ScoreBoard;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe2.R;
import com.solbelor.age.bitmap.BitmapCache;

public final class ResultScreen {

    /**
     * Baseline shared by the "you have run" label and the current score value on the score page.
     */
    private static int          titleY;
    private static int          textSize;
    private static int          scoreValueX;
    private static int          bestLabelX;
    private static int          bestY;
    private static int          bestValueX;
    /**
     * X of the last unclaimed ACTION_DOWN during play; each ACTION_MOVE x in touchX is compared
     * against it to detect a swipe.
     */
    private static int          touchDownX;
    private static int          touchX;

    /**
     * Created by init and null before it; other code reads their pressed state and draws them.
     */
    public static SkipButton    dartButton;
    public static SkipButton    pauseButton;
    public static SkipButton    tryAgainButton;
    public static SkipButton    homeButton;
    public static SkipButton    submitButton;
    public static SkipButton    achievementButton;
    public static SkipButton    resumeButton;
    public static SkipButton    soundButton;
    public static SkipButton    exitButton;
    /**
     * True from an unclaimed ACTION_DOWN until the matching ACTION_UP or a move past the swipe
     * threshold; only while it is true does ACTION_UP count as a tap.
     */
    private static boolean      touchActive;
    private static Rect         dartRect;
    private static Rect         pauseRect;
    private static Rect         tryAgainRect;
    private static Rect         homeRect;
    private static Rect         submitRect;
    private static Rect         achievementRect;
    private static Rect         centerRect;
    private static Rect         resumeRect;
    private static Rect         soundRect;
    private static Rect         exitRect;

    /**
     * Set by a move more than 20 px right of the down point. It is cleared only by an unclaimed
     * ACTION_DOWN or a move back within 20 px, so it survives past ACTION_UP until the next
     * gesture starts.
     */
    private static boolean      swipeRight     = false;

    private static boolean      swipeLeft      = false;

    /**
     * init installs default actions here; the setters below replace them with wrapped handlers.
     */
    private static TouchAction  tapHandler;
    private static TouchAction  rightSwipeHandler;
    private static TouchAction  leftSwipeHandler;

    private static int          titleX;

    private static int          panelScoreX;

    private static int          panelScoreY;

    static boolean              ready;

    /**
     * Rebuilds every rectangle, button and default handler. Calling it after a set*Handler call
     * discards that handler.
     */
    public static void init() {
        touchActive = false;
        dartRect = new Rect();
        pauseRect = new Rect();
        tryAgainRect = new Rect();
        homeRect = new Rect();
        submitRect = new Rect();
        achievementRect = new Rect();
        centerRect = new Rect();
        resumeRect = new Rect();
        soundRect = new Rect();
        exitRect = new Rect();
        // Left and top are design coordinates scaled to the screen, for example 580 * 1.5 = 870
        // when scaleX is 1.5. The bitmap size is then added as-is in pixels to get the right and
        // bottom edges.
        dartRect
                .set((int) (580 * GameAssets.scaleX), (int) (350 * GameAssets.scaleY),
                        (int) (580 * GameAssets.scaleX + GameAssets.dartButtonNormal
                                .getWidth()),
                        (int) (350 * GameAssets.scaleY + GameAssets.dartButtonPressed
                                .getHeight()));
        pauseRect.set((int) (20 * GameAssets.scaleX), (int) (400 * GameAssets.scaleY),
                (int) (20 * GameAssets.scaleX + GameAssets.pauseButtonNormal
                        .getWidth()),
                (int) (400 * GameAssets.scaleY + GameAssets.pauseButtonNormal
                        .getHeight()));
        tryAgainRect.set((int) (250 * GameAssets.scaleX), (int) (370 * GameAssets.scaleY),
                (int) (250 * GameAssets.scaleX + GameAssets.overTryUp.getWidth()),
                (int) (370 * GameAssets.scaleY + GameAssets.overTryUp.getHeight()));
        homeRect.set((int) (10 * GameAssets.scaleX), (int) (10 * GameAssets.scaleY),
                (int) (10 * GameAssets.scaleX + GameAssets.overQuitUp.getWidth()),
                (int) (10 * GameAssets.scaleY + GameAssets.overQuitUp.getHeight()));
        submitRect
                .set((int) (10 * GameAssets.scaleX), (int) (370 * GameAssets.scaleY),
                        (int) (10 * GameAssets.scaleX + GameAssets.overSubmitUp
                                .getWidth()),
                        (int) (370 * GameAssets.scaleY + GameAssets.overSubmitUp
                                .getHeight()));
        achievementRect
                .set((int) (550 * GameAssets.scaleX), (int) (370 * GameAssets.scaleY),
                        (int) (550 * GameAssets.scaleX + GameAssets.overAchiUp
                                .getWidth()),
                        (int) (370 * GameAssets.scaleY + GameAssets.overAchiUp
                                .getHeight()));

        // the pause panel and its buttons
        centerRect.set(GameAssets.screenWidth / 2 - GameAssets.pausePanelBitmap.getWidth()
                / 2, GameAssets.screenHeight / 2
                        - GameAssets.pausePanelBitmap.getHeight() / 2,
                GameAssets.screenWidth / 2 + GameAssets.pausePanelBitmap.getWidth()
                        / 2, GameAssets.screenHeight / 2
                        + GameAssets.pausePanelBitmap.getHeight() / 2);
        resumeRect.set((int) (300 * GameAssets.scaleX), (int) (250 * GameAssets.scaleY),
                (int) (300 * GameAssets.scaleX + GameAssets.resumeNormalBitmap
                        .getWidth()),
                (int) (250 * GameAssets.scaleY + GameAssets.resumeNormalBitmap
                        .getHeight()));
        soundRect
                .set((int) (380 * GameAssets.scaleX), (int) (150 * GameAssets.scaleY),
                        (int) (380 * GameAssets.scaleX + GameAssets.voiceOnBitmap
                                .getWidth()),
                        (int) (150 * GameAssets.scaleY + GameAssets.voiceOnBitmap
                                .getHeight()));
        exitRect
                .set((int) (340 * GameAssets.scaleX), (int) (350 * GameAssets.scaleY),
                        (int) (340 * GameAssets.scaleX + GameAssets.quitNormalBitmap
                                .getWidth()),
                        (int) (350 * GameAssets.scaleY + GameAssets.quitNormalBitmap
                                .getHeight()));
        // Each SkipButton pairs an up and a down bitmap with the rectangle it is drawn in and
        // hit-tested against.
        dartButton = new SkipButton(GameAssets.dartButtonNormal,
                GameAssets.dartButtonPressed, dartRect);
        pauseButton = new SkipButton(GameAssets.pauseButtonNormal,
                GameAssets.pauseButtonPressed, pauseRect);

        tryAgainButton = new SkipButton(GameAssets.overTryUp, GameAssets.overTryDown,
                tryAgainRect);
        homeButton = new SkipButton(GameAssets.overQuitUp, GameAssets.overQuitDown,
                homeRect);
        submitButton = new SkipButton(GameAssets.overSubmitUp, GameAssets.overSubmitDown,
                submitRect);
        achievementButton = new SkipButton(GameAssets.overAchiUp, GameAssets.overAchiDown,
                achievementRect);
        resumeButton = new SkipButton(GameAssets.resumeNormalBitmap,
                GameAssets.resumePressedBitmap, resumeRect);
        soundButton = new SkipButton(GameAssets.voiceOnBitmap, GameAssets.voiceOnBitmap,
                soundRect);
        exitButton = new SkipButton(GameAssets.quitNormalBitmap,
                GameAssets.quitPressedBitmap, exitRect);
        tapHandler = new TapAction();
        rightSwipeHandler = new RightSwipeAction();
        leftSwipeHandler = new LeftSwipeAction();

        panelScoreX = (int) (490 * GameAssets.scaleX);

        panelScoreY = (int) (120 * GameAssets.scaleY);
        // Comparing from the literal side avoids a NullPointerException if language is null. The
        // Japanese layout starts the labels further left (x 125 instead of 160/240) and puts both
        // values at x 490.
        if ("ja".equals(GameAssets.language)) {
            titleX = (int) (125 * GameAssets.scaleX);
            titleY = (int) (230 * GameAssets.scaleY);
            scoreValueX = (int) (490 * GameAssets.scaleX);
            bestLabelX = (int) (125 * GameAssets.scaleX);
            bestValueX = (int) (490 * GameAssets.scaleX);
            bestY = (int) (280 * GameAssets.scaleY);
            textSize = (int) (45 * GameAssets.scaleX);
        } else {
            titleX = (int) (240 * GameAssets.scaleX);
            titleY = (int) (230 * GameAssets.scaleY);
            scoreValueX = (int) (500 * GameAssets.scaleX);
            bestLabelX = (int) (160 * GameAssets.scaleX);
            bestValueX = (int) (520 * GameAssets.scaleX);
            bestY = (int) (280 * GameAssets.scaleY);
            textSize = (int) (45 * GameAssets.scaleX);
        }
        ready = false;
    }

    /**
     * Draws only the play-state buttons. The tutorial skip button checked in onTouchEvent is not
     * drawn here.
     */
    public static void drawButtons(Canvas canvas) {
        dartButton.draw(canvas);
        pauseButton.draw(canvas);
    }

    /**
     * Draw order matters: the page bitmap is stretched over screenRect first, so the buttons and
     * text drawn afterwards sit on top of it.
     */
    public static void drawScore(Canvas canvas, Context context) {
        BitmapCache.drawBitmapRect(canvas, GameAssets.pageBitmap, null,
                GameAssets.screenRect, null);
        tryAgainButton.draw(canvas);
        homeButton.draw(canvas);
        achievementButton.draw(canvas);
        submitButton.draw(canvas);
        // textPaint is shared with drawPausePanel, so typeface, size and colour are set again
        // on every call rather than assumed.
        GameAssets.textPaint.setTypeface(GameAssets.fontBold);
        GameAssets.textPaint.setTextSize(textSize);
        // Labels are drawn in brown, then the colour switches to red for the two numeric values.
        GameAssets.textPaint.setColor(Color.rgb(69, 35, 8));
        canvas.drawText(context.getString(R.string.you_have_run), titleX, titleY,
                GameAssets.textPaint);
        canvas.drawText(context.getString(R.string.the_best_result), bestLabelX, bestY,
                GameAssets.textPaint);
        GameAssets.textPaint.setColor(Color.rgb(236, 22, 52));
        // The cast truncates toward zero, so a current score of 123.9 shows as 123. The best score
        // is appended unchanged.
        canvas.drawText(new StringBuilder().append((int) ScoreBoard.currentScore).toString(),
                scoreValueX, titleY, GameAssets.textPaint);
        canvas.drawText(new StringBuilder().append(ScoreBoard.bestScore).toString(), bestValueX,
                bestY, GameAssets.textPaint);
    }

    /**
     * A fresh Paint with alpha 150 of 255 draws the panel bitmap partly transparent. The buttons
     * are drawn afterwards with their own painting.
     */
    public static void drawPausePanel(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAlpha(150);
        BitmapCache.drawBitmapRect(canvas, GameAssets.pausePanelBitmap, null, centerRect,
                paint);
        resumeButton.draw(canvas);
        soundButton.draw(canvas);
        exitButton.draw(canvas);
        GameAssets.textPaint.setTypeface(GameAssets.fontRegular);
        // Unlike the score page, this text size is a fixed 28 px and is not scaled by scaleX.
        GameAssets.textPaint.setTextSize(28f);
        GameAssets.textPaint.setColor(Color.RED);
        canvas.drawText(new StringBuilder().append((int) ScoreBoard.currentScore).toString(),
                panelScoreX, panelScoreY, GameAssets.textPaint);
    }

    public static void onTouchEvent(MotionEvent event) {
        // State 0 uses the dart and pause buttons and gestures, state 1 the pause panel, and state
        // 2 the score page. Any other state ignores touches.
        switch (GameAssets.gameState) {
        case 0:
            // All three buttons see every event first, so their pressed flags are current before
            // the gesture logic decides whether the touch is unclaimed.
            Tutorial.skipButton.onTouchEvent(event);
            dartButton.onTouchEvent(event);
            pauseButton.onTouchEvent(event);
            if (!dartButton.pressed && !pauseButton.pressed && !Tutorial.skipButton.pressed) {
                // getAction is used rather than the masked action, so multi-pointer events carry
                // pointer bits, reach default and are ignored.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ResultScreen.touchDownX = (int) event.getX();
                    touchActive = true;
                    break;
                // A swipe clears touchActive, so one gesture fires either the tap or a swipe
                // action. The return skips the flag reset below, leaving the swipe flags set.
                case MotionEvent.ACTION_UP:
                    if (touchActive) {
                        tapHandler.perform();
                        touchActive = false;
                    }
                    if (swipeRight)
                        rightSwipeHandler.perform();
                    if (swipeLeft)
                        leftSwipeHandler.perform();
                    return;
                case MotionEvent.ACTION_MOVE:
                    ResultScreen.touchX = (int) event.getX();
                    // Example: down at x 100, move to 125 gives 25 > 20, so this is a right swipe.
                    // Moving back to 115 gives 15, which falls through to the reset and cancels
                    // the swipe. touchActive stays false, so the gesture then fires nothing.
                    if (touchX - touchDownX > 20) {
                        touchActive = false;
                        swipeLeft = false;
                        swipeRight = true;
                        return;
                    } else if (touchX - touchDownX < -20) {
                        touchActive = false;
                        swipeLeft = true;
                        swipeRight = false;
                        return;
                    }
                    break;
                default:
                    return;
                }
                // Reached only after an unclaimed ACTION_DOWN or a move within 20 px of the down
                // point.
                swipeLeft = false;
                swipeRight = false;
            }
            break;
        // Pause panel state: only its three buttons receive events, so play buttons and gestures
        // are inert while paused.
        case 1:
            resumeButton.onTouchEvent(event);
            soundButton.onTouchEvent(event);
            exitButton.onTouchEvent(event);
            break;
        // Score page state: the four result buttons each receive every event.
        case 2:
            tryAgainButton.onTouchEvent(event);
            homeButton.onTouchEvent(event);
            achievementButton.onTouchEvent(event);
            submitButton.onTouchEvent(event);
            break;
        }
    }

    /**
     * The handler is wrapped in TapActionWrapper rather than stored directly. A later init call
     * replaces it with the default TapAction.
     */
    public static void setTapHandler(TouchAction handler) {
        ResultScreen.tapHandler = new TapActionWrapper(handler);
    }

    public static void setRightSwipeHandler(TouchAction handler) {
        ResultScreen.rightSwipeHandler = new RightSwipeActionWrapper(handler);
    }

    public static void setLeftSwipeHandler(TouchAction handler) {
        ResultScreen.leftSwipeHandler = new LeftSwipeActionWrapper(handler);
    }
}
