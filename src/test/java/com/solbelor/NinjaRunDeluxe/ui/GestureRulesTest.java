/*
 * Checks how ResultScreen routes raw touch events. A short stroke runs the tap handler, a longer
 * horizontal one runs the right or left swipe handler, a press on a button runs only that button's
 * handler, and in game state 1 only the pause panel's buttons respond. setUp loads assets for an
 * 854 by 480 screen, resets the static screens and swaps every handler for a counting Action, so
 * each test only reads counts. touch and stroke feed synthetic MotionEvents straight into
 * ResultScreen.onTouchEvent.
 */
package com.solbelor.NinjaRunDeluxe.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.MotionEvent;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GestureRulesTest {
    /**
     * Action that only counts its runs, so a test can tell which handler a gesture reached and how
     * often.
     */
    static final class Count extends Action {
        int n;

        @Override
        public void execute() {
            n++;
        }
    }

    private final Count tap = new Count(), right = new Count(), left = new Count(), replay = new Count(),
            rank = new Count(), skip = new Count(), resume = new Count(), sound = new Count(), quit = new Count();

    @Before
    public void setUp() {
        Context c = RuntimeEnvironment.getApplication();
        GameAssets.setScreenSize(854, 480);
        GameAssets.loadAssets(c);
        Tutorial.init(c);
        ResultScreen.init();
        GameAssets.gameState = 0;
        ResultScreen.setTapHandler(tap);
        ResultScreen.setRightSwipeHandler(right);
        ResultScreen.setLeftSwipeHandler(left);
        ResultScreen.dartButton.setHandler(replay);
        ResultScreen.pauseButton.setHandler(rank);
        Tutorial.skipButton.setHandler(skip);
        ResultScreen.resumeButton.setHandler(resume);
        ResultScreen.soundButton.setHandler(sound);
        ResultScreen.exitButton.setHandler(quit);
    }

    private static void touch(int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        ResultScreen.onTouchEvent(e);
        e.recycle();
    }

    /** DOWN at (x0, y), a MOVE to x1 unless equal, UP at x1. */
    private static void stroke(float x0, float x1, float y) {
        touch(MotionEvent.ACTION_DOWN, x0, y);
        if (x1 != x0)
            touch(MotionEvent.ACTION_MOVE, x1, y);
        touch(MotionEvent.ACTION_UP, x1, y);
    }

    private void assertCounts(int t, int r, int l) {
        assertEquals("tap", t, tap.n);
        assertEquals("right", r, right.n);
        assertEquals("left", l, left.n);
    }

    @Test
    public void tapAndSwipesEachRunOnlyTheirHandler() {
        // Together these strokes place the swipe threshold between 15 and 21 px of horizontal
        // travel: +21 counts as a right swipe and -21 as a left one.
        stroke(300, 315, 200); // 15 px: still a tap
        assertCounts(1, 0, 0);
        stroke(300, 321, 200);
        assertCounts(1, 1, 0);
        stroke(300, 279, 200);
        assertCounts(1, 1, 1);
        stroke(300, 300, 200); // a new touch clears the last swipe
        assertCounts(2, 1, 1);
        assertEquals(0, replay.n + rank.n + skip.n);
    }

    @Test
    public void buttonPressRunsItsHandlerAndNoGesture() {
        stroke(300, 340, 200);
        assertCounts(0, 1, 0);
        // the dart button (dartButton) is at (580, 350) with its 120 px image
        stroke(640, 640, 410);
        // The stroke above lands on the button's centre: 580 + 120 / 2 = 640 and 350 + 120 / 2 =
        // 410.
        assertEquals(1, replay.n);
        assertCounts(0, 1, 0);
        stroke(55, 55, 435); // pause button (pauseButton)
        assertEquals(1, rank.n);
        stroke(700, 700, 50); // skip button, top right
        assertEquals(1, skip.n);
        stroke(640, 680, 410); // a move while pressing the dart button is no swipe
        assertEquals(2, replay.n);
        // Right stays at 1 from the first stroke, so the 40 px move on the dart button ran the
        // button again but raised no swipe.
        assertCounts(0, 1, 0);
    }

    @Test
    public void pausePanelTakesOnlyItsOwnButtons() {
        // State 1 shows the pause panel; the touches below check that it hides both the gestures
        // and the in-game buttons.
        GameAssets.gameState = 1;
        stroke(400, 400, 280); // resume at (300, 250)
        stroke(420, 420, 190); // sound at (380, 150)
        stroke(420, 420, 380); // quit at (340, 350)
        assertEquals(1, resume.n);
        assertEquals(1, sound.n);
        assertEquals(1, quit.n);
        // In state 0 these three strokes would run the dart button, a 100 px right swipe and a
        // tap, yet none of them may count here.
        stroke(640, 640, 410);
        stroke(100, 200, 100);
        stroke(100, 100, 100);
        assertEquals(0, replay.n + rank.n + skip.n);
        assertCounts(0, 0, 0);
    }
}
