/*
 * Runs a scripted training sequence as static state driven by the game loop. loadImages must run
 * before init, because init sizes its rectangles from the loaded bitmaps, and init resets
 * positions, paint and counters for a fresh run. Each update counts frames and advances step when
 * the count reaches exactly 50, while the *Done methods, called from outside, restart that count
 * and hide the text until the next step. draw renders the blinking instruction and arrows for the
 * current step, the zoom-and-fade exit of step 7, the pulsing skip button and a fixed label.
 */
package com.solbelor.NinjaRunDeluxe.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.NinjaRunDeluxe.ui.SkipButton;
import com.solbelor.NinjaRunDeluxe2.R;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.age.bitmap.BitmapCache;

public final class Tutorial
{
    /**
     * 0 is an opening delay with nothing drawn, 1 to 6 show the instruction strings, 7 plays the
     * exit animation and 8 means finished; within this class it is set only by init, update,
     * restart and finishTutorial.
     */
    public static int step;

    private static int textX;
    private static int textY;
    private static int textSize;
    /**
     * Counts draw calls and flips bounceStep between 1 and -1 every 20 calls.
     */
    private static int bounceCounter;
    private static int bounceStep;
    /**
     * Opacity of the exit text, lowered by 12 per draw call in step 7 and clamped at 0; only init
     * restores it.
     */
    private static int alpha;
    private static Paint textPaint;
    private static Typeface typeface;
    /**
     * Compared to 50 and 23 in update, and used modulo 30 for blinking in draw.
     */
    private static int frameCounter;
    /**
     * True from a *Done call until the next step starts; while true, draw shows no instruction
     * text.
     */
    private static boolean waiting;
    private static Bitmap arrow1Image;
    private static Bitmap arrow2Image;
    private static Bitmap arrow3Image;
    private static Bitmap fingerImage;

    private static Bitmap skip1Image;
    private static Bitmap skip2Image;

    private static Rect arrow2Rect;
    private static Rect arrow3Rect;
    private static Rect skipRect;

    public static SkipButton skipButton;

    private static Context context;

    public static void init(Context context)
    {
        Tutorial.context = context;

        // textY stays fixed through steps 1 to 6 and changes only during the exit animation.
        textX = (int) (160 * GameAssets.scaleX);
        textY = (int) (170 * GameAssets.scaleY);

        // The bitmap sizes are read here, so loadImages must already have run. The rect's top-left
        // is the init-time text anchor and both its width and height scale by scaleY; steps 4 and
        // 5 reuse it even after textX changes.
        arrow2Rect = new Rect(textX, textY,
                (int) (textX + arrow2Image.getWidth() * GameAssets.scaleY),
                (int) (textY + arrow2Image.getHeight() * GameAssets.scaleY));

        arrow3Rect = new Rect((int) (450 * GameAssets.scaleX), (int) (250 * GameAssets.scaleY),
                (int) ((450 * GameAssets.scaleX + arrow3Image.getWidth() * GameAssets.scaleX)),
                (int) (250 * GameAssets.scaleY + arrow3Image.getHeight() * GameAssets.scaleY));

        skipRect = new Rect((int) (650 * GameAssets.scaleX), (int) (20 * GameAssets.scaleY),
                (int) ((650 * GameAssets.scaleX + skip1Image.getWidth() * GameAssets.scaleY)),
                (int) (20 * GameAssets.scaleY + skip1Image.getHeight() * GameAssets.scaleY));

        skipButton = new SkipButton(skip1Image, skip2Image, skipRect);
        skipButton.setHandler(new SkipListener());
        textPaint = new Paint();

        // Each init call builds a fresh Paint, so a repeated init also drops the text size and
        // alpha left by an earlier run.
        typeface = Typeface.createFromAsset(context.getAssets(), "a.ttf");
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(typeface);

        // Since frameCounter also starts at 0, step 0 moves to step 1 after 50 updates with no
        // *Done call.
        step = 0;

        frameCounter = 0;
        waiting = false;

        alpha = 254;

        bounceCounter = 0;
        bounceStep = 1;
    }

    public static void loadImages(Context context)
    {
        Resources resources = context.getResources();
        arrow1Image = BitmapCache.loadBitmap(arrow1Image, R.drawable.arrow1, resources);
        arrow2Image = BitmapCache.loadBitmap(arrow2Image, R.drawable.arrow2, resources);
        arrow3Image = BitmapCache.loadBitmap(arrow3Image, R.drawable.arrow3, resources);
        fingerImage = BitmapCache.loadBitmap(fingerImage, R.drawable.finger, resources);

        skip1Image = BitmapCache.loadBitmap(skip1Image, R.drawable.skip1, resources);
        skip2Image = BitmapCache.loadBitmap(skip2Image, R.drawable.skip2, resources);
    }

    public static void recycleImages()
    {
        BitmapCache.recycleBitmap(arrow1Image);
        BitmapCache.recycleBitmap(arrow2Image);
        BitmapCache.recycleBitmap(arrow3Image);
        BitmapCache.recycleBitmap(fingerImage);

        BitmapCache.recycleBitmap(skip1Image);
        BitmapCache.recycleBitmap(skip2Image);
    }

    /**
     * Restarts the 50-frame count only on the first call after a transition. Repeated calls while
     * waiting keep the count running, so calling every frame is harmless. The other *Done
     * methods behave identically.
     */
    public static void jumpDone()
    {
        if (!waiting)
        {
            frameCounter = 0;
            waiting = true;
        }
    }

    public static void jumpsInARowDone()
    {
        if (!waiting)
        {
            frameCounter = 0;
            waiting = true;
        }
    }

    public static void dartDone()
    {
        if (!waiting)
        {
            frameCounter = 0;
            waiting = true;
        }
    }

    public static void dashDone()
    {
        if (!waiting)
        {
            frameCounter = 0;
            waiting = true;
        }
    }

    public static void slideDone()
    {
        if (!waiting)
        {
            frameCounter = 0;
            waiting = true;
        }
    }

    public static void diveDone()
    {
        if (!waiting)
        {
            frameCounter = 0;
            waiting = true;
        }
    }

    /**
     * Jumps to the exit animation, used both by the skip button and after step 6. The "ja" language
     * gets its own x position, as in every step.
     */
    public static void restart()
    {
        if ("ja".equals(GameAssets.language))
        {
            textX = (int) (50 * GameAssets.scaleX);
        } else
        {
            textX = (int) (160 * GameAssets.scaleX);
        }
        step = 7;
        waiting = false;
        frameCounter = 0;

        // Collapses the skip button's rectangle to empty; draw keeps adding to its right and
        // bottom on every later call.
        skipButton.offsetRect.set(0, 0, 0, 0);
    }

    /**
     * Setting waiting true stops the blinking text, and the run ends once the tutorial ends.
     */
    public static void finishTutorial()
    {
        step = 8;
        waiting = true;
        GameAssets.runEnded = true;
    }

    public static void update()
    {
        frameCounter++;

        // A step advances only when frameCounter equals exactly 50. A *Done call after each
        // transition resets the count; without that call the counter passes 50 and the step never
        // moves on.
        if (frameCounter == 50)
        {
            switch (step)
            {
                // Each case sets waiting false so draw shows the new text, then picks an x and
                // size per language; with scaleX 1.5, for example, the English step 2 text starts
                // at x = 180.
                case 0:
                    step = 1;
                    waiting = false;
                    if ("ja".equals(GameAssets.language))
                    {
                        textX = (int) (120 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    } else
                    {
                        textX = (int) (160 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    }
                    textPaint.setTextSize(textSize);
                    break;

                case 1:
                    step = 2;
                    waiting = false;
                    if ("ja".equals(GameAssets.language))
                    {
                        textX = (int) (60 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    } else
                    {
                        textX = (int) (120 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    }
                    textPaint.setTextSize(textSize);
                    break;

                case 2:
                    step = 3;
                    waiting = false;
                    if ("ja".equals(GameAssets.language))
                    {
                        textX = (int) (5 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    } else
                    {
                        textX = (int) (160 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    }
                    textPaint.setTextSize(textSize);
                    break;

                case 3:
                    step = 4;
                    waiting = false;
                    if ("ja".equals(GameAssets.language))
                    {
                        textX = (int) (100 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    } else
                    {
                        textX = (int) (160 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    }
                    textPaint.setTextSize(textSize);
                    break;

                case 4:
                    step = 5;
                    waiting = false;
                    if ("ja".equals(GameAssets.language))
                    {
                        textX = (int) (100 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    } else
                    {
                        textX = (int) (160 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    }
                    textPaint.setTextSize(textSize);
                    break;

                // Step 6 is the only step where ja uses a smaller size, 24 rather than 34, scaled
                // by scaleY.
                case 5:
                    step = 6;
                    waiting = false;
                    if ("ja".equals(GameAssets.language))
                    {
                        textX = (int) (25 * GameAssets.scaleX);
                        textSize = (int) (24 * GameAssets.scaleY);
                    } else
                    {
                        textX = (int) (120 * GameAssets.scaleX);
                        textSize = (int) (34 * GameAssets.scaleY);
                    }
                    textPaint.setTextSize(textSize);
                    break;

                case 6:
                    // restart puts frameCounter back to 0, so the check for 23 below cannot fire
                    // in the same call.
                    restart();
                    break;
            }
        }

        // The exit runs for 23 updates after restart: the count goes 1, 2, and so on, and the 23rd
        // update calls finishTutorial.
        if ((frameCounter == 23) && (step == 7))
        {
            finishTutorial();
        }
    }

    public static void draw(Canvas canvas)
    {
        // With frameCounter modulo 30, text shows on remainders 0 to 13 and hides on 14 to 29, so
        // 14 of every 30 frames; the first test holds for any non-negative count. Steps 0, 7 and 8
        // have no case here.
        if (!waiting && (frameCounter % 30 >= 0) && (frameCounter % 30 < 14))
        {
            switch (step)
            {
                case 1:
                    canvas.drawText(context.getString(R.string.tutorial_step_1), textX, textY, textPaint);
                    break;

                case 2:
                    canvas.drawText(context.getString(R.string.tutorial_step_2), textX, textY, textPaint);
                    break;

                case 3:
                    canvas.drawText(context.getString(R.string.tutorial_step_3), textX, textY, textPaint);
                    BitmapCache.drawBitmapRect(canvas, arrow3Image, null, arrow3Rect, null);
                    break;

                case 4:
                    canvas.drawText(context.getString(R.string.tutorial_step_4), textX, textY, textPaint);
                    // Steps 4 and 5 share arrow2Rect but draw different arrows; the finger's x of
                    // 200 is not scaled, unlike the other positions.
                    BitmapCache.drawBitmapRect(canvas, arrow1Image, null, arrow2Rect, null);
                    BitmapCache.drawBitmap(canvas, fingerImage, 200, textY, null);
                    break;

                case 5:
                    canvas.drawText(context.getString(R.string.tutorial_step_5), textX, textY, textPaint);
                    BitmapCache.drawBitmapRect(canvas, arrow2Image, null, arrow2Rect, null);
                    BitmapCache.drawBitmap(canvas, fingerImage, 200, textY, null);
                    break;

                case 6:
                    canvas.drawText(context.getString(R.string.tutorial_step_6), textX, textY, textPaint);
                    break;

            }
        }

        // Not gated by waiting or blinking, so the exit text draws on every call. With textX 160
        // it is drawn at x 320, then 300, 280 and onward; alpha is set to 242, 230 and onward, and
        // reaches 0 after the 22nd call. If the skip happened in step 0, textSize was never set
        // and grows from 0 by 8 per call.
        if (step == 7)
        {
            canvas.drawText(context.getString(R.string.tutorial_step_7), textX * 2, textY, textPaint);
            textX -= 10;
            textY += 10;
            textSize += 8;
            textPaint.setTextSize(textSize);
            alpha -= 12;
            if (alpha < 0)
            {
                alpha = 0;
            }
            textPaint.setAlpha(alpha);
        }

        // pulse the skip button, reversing direction every 20 frames
        skipButton.offsetRect.right += bounceStep * 2;
        skipButton.offsetRect.bottom += bounceStep;

        // The sign flips at counts 20, 40, 60 and so on, so over 20 calls right grows by 40 and
        // bottom by 20, and the next 20 calls take those amounts back.
        bounceCounter++;
        if ((bounceCounter % 20) == 0)
        {
            bounceStep = -bounceStep;
        }

        skipButton.draw(canvas);

        // Changes the shared GameAssets.textPaint and leaves it red, at size 32 and in the regular
        // font, so other code drawing with it must set its own properties; neither this size nor
        // the label position below is scaled.
        GameAssets.textPaint.setColor(Color.RED);
        GameAssets.textPaint.setTypeface(GameAssets.fontRegular);
        GameAssets.textPaint.setTextSize(32);
        canvas.drawText(context.getString(R.string.trainning), 20, 40, GameAssets.textPaint);
    }
}
