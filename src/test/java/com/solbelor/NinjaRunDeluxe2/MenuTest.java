/*
 * Exercises the start menu and the achievements screen. Each test launches StartActivity the way
 * the launcher does, through Host.launch, touches a button, and checks the intent it starts or the
 * views it shows. Static settings such as ScoreBoard.bestScore, AchievementManager.initialized,
 * MarketConfig.useMarket and AppConfig.moreHidden are set before launch to pick a case; the more
 * games test restores its two flags in a finally block.
 */
package com.solbelor.NinjaRunDeluxe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.obj.ScoreBoard;
import com.solbelor.common.AppConfig;
import com.solbelor.common.storage.Preferences;
import com.solbelor.gamebox.HighScore;
import com.solbelor.util.MarketConfig;
import com.solbelor.util.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 to 6: the start menu and the achievements screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MenuTest {
    @Test
    public void menuShowsPressedImagesAndSendsReport() throws Exception {
        // A saved score of 1234 for this board must appear in the first Reporter log line written
        // at launch.
        Preferences.submitScore(RuntimeEnvironment.getApplication(), ScoreBoard.boardId, 1234);
        ScoreBoard.bestScore = 0; // a cold launch
        StartActivity menu = Host.launch();
        assertTrue(menu.findViewById(R.id.bg).getBackground() instanceof BitmapDrawable);
        // Pressing swaps the background to the down drawable and releasing swaps it back, checked
        // against the exact instances the activity keeps.
        Host.touch(menu.achievementButton, MotionEvent.ACTION_DOWN, 10, 10);
        assertSame(menu.achiDownDrawable, menu.achievementButton.getBackground());
        Host.touch(menu.achievementButton, MotionEvent.ACTION_UP, 10, 10);
        assertSame(menu.achievementDrawable, menu.achievementButton.getBackground());
        assertEquals("com.solbelor.NinjaRunDeluxe2: 1:1234", ShadowLog.getLogsForTag("Reporter").get(0).msg);
        String report = ShadowLog.getLogsForTag("Reporter").toString();
        assertTrue(report, report.contains("finish_all:-1"));
    }

    @Test
    public void playOpensGameAndClosesMenu() throws Exception {
        StartActivity menu = Host.launch();
        // The same tap that starts NinjaRunActivity also finishes the menu.
        Host.tap(menu.playButton, 10, 10);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(NinjaRunActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void achievementsListEveryTierWithSavedProgress() throws Exception {
        // Four dart kills are saved before launch, and the manager is marked uninitialized so that
        // it reloads them.
        PreferenceStore.putInt(RuntimeEnvironment.getApplication(), "dart_kill", 4);
        AchievementManager.initialized = false;
        StartActivity menu = Host.launch();
        Host.tap(menu.achievementButton, 10, 10);
        org.robolectric.android.controller.ActivityController<AchievementActivity> screen = Robolectric
                .buildActivity(AchievementActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.list);
        assertEquals(28, list.getAdapter().getCount());
        // The dart kill tiers come first: 1 and 4 are reached, 7 is not.
        View second = list.getAdapter().getView(1, null, list);
        View third = list.getAdapter().getView(2, null, list);
        // Row 1 is the second dart kill tier, whose description names its goal of 4. Its flag
        // bitmap differs from the one on row 2, a tier not yet reached.
        assertEquals(menu.getString(R.string.achi_title_dart_kill_2), ((TextView) second.findViewById(R.id.title)).getText());
        assertTrue(((TextView) second.findViewById(R.id.desc)).getText().toString().contains("4"));
        BitmapDrawable full = (BitmapDrawable) ((ImageView) second.findViewById(R.id.flag)).getDrawable();
        BitmapDrawable empty = (BitmapDrawable) ((ImageView) third.findViewById(R.id.flag)).getDrawable();
        assertNotSame(full.getBitmap(), empty.getBitmap());
        // Destroying the screen recycles the flag bitmaps; the reached tier's bitmap is the one
        // checked.
        screen.destroy();
        assertTrue(full.getBitmap().isRecycled());
    }

    @Test
    public void highScoresOpenBoardOfThisPackage() throws Exception {
        StartActivity menu = Host.launch();
        // The board is picked by package name, passed in the package_name extra.
        Host.tap(menu.gameboxButton, 10, 10);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(HighScore.class.getName(), intent.getComponent().getClassName());
        assertEquals(menu.getPackageName(), intent.getStringExtra("package_name"));
    }

    @Test
    public void moreGamesViewsMarketOrPageAndCanBeHidden() throws Exception {
        StartActivity menu = Host.launch();
        // By default the link uses the market scheme. With useMarket off it falls back to http,
        // and moreHidden hides the button on the next launch.
        Host.tap(menu.moreButton, 10, 10);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
        MarketConfig.useMarket = false;
        AppConfig.moreHidden = true;
        try {
            Host.tap(menu.moreButton, 10, 10);
            assertEquals("http", shadowOf(menu).getNextStartedActivity().getData().getScheme());
            assertEquals(View.GONE, Host.launch().moreButton.getVisibility());
        } finally {
            // Both flags are static, so they are put back even when an assertion fails.
            MarketConfig.useMarket = true;
            AppConfig.moreHidden = false;
        }
    }

    @Test
    public void backClosesMenuAndSearchIsSwallowed() throws Exception {
        StartActivity menu = Host.launch();
        // Search is consumed and returns true while the menu stays open; back is consumed too, but
        // it finishes the menu.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertFalse(menu.isFinishing());
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(menu.isFinishing());
    }
}
