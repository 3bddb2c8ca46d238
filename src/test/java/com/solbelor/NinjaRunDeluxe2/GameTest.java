/*
 * Drives the real game screen end to end. Host starts the app from its launcher intent, presses
 * Play and points the game thread's surface at a bitmap, and each test then taps and swipes the
 * view while the loop runs on its own thread. Tests poll the static state in GameAssets,
 * ScoreBoard and Tutorial through Host.waitFor, which also runs the main looper. When a test
 * changes game objects it holds Host.holder, the lock Host's note gives GameThread for each frame,
 * so the change does not interleave with a frame.
 */
package com.solbelor.NinjaRunDeluxe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.obj.Player;
import com.solbelor.NinjaRunDeluxe.obj.ScoreBoard;
import com.solbelor.NinjaRunDeluxe.obj.Stage;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.common.storage.Preferences;
import com.solbelor.util.prefs.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 to 16: the game screen, driven by touches while its loop runs on a bitmap surface. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    private NinjaRunActivity game;

    /**
     * The loop runs on its own thread and would otherwise keep drawing into the shared bitmap;
     * game stays null when startGame fails before returning.
     */
    @After
    public void stop() {
        if (game != null)
            game.resultView.getThread().stopLoop();
    }

    private Stage stage() {
        return game.resultView.getThread().gameWorld;
    }

    private Player player() {
        return stage().player;
    }

    @Test
    public void loadingGivesWayToTheDrawnGame() throws Exception {
        game = Host.startGame();
        // Host creates the bitmap fully transparent, so any non-zero pixel below means a frame has
        // reached it.
        assertEquals(View.VISIBLE, game.resultView.getVisibility());
        // The sky is drawn at the top of the surface.
        Host.waitFor(() -> Host.screen.getPixel(400, 150) != 0);
    }

    @Test
    public void trainingStepsAdvanceByTheirControlsThenTheRunBegins() throws Exception {
        // Each tutorial step advances only on the control it teaches: taps for steps 1 and 2, the
        // dart button at (640, 410) for step 3, right and left swipes for steps 4 and 5, and taps
        // at player states 0 and then 2 for step 6.
        game = Host.startGame();
        Host.waitFor(() -> Tutorial.step == 1);
        Host.tap(game.resultView, 400, 240);
        Host.waitFor(() -> Tutorial.step == 2);
        // A second jump right after landing.
        Host.tap(game.resultView, 400, 240);
        Host.waitFor(() -> player().state == 0);
        Host.tap(game.resultView, 400, 240);
        Host.waitFor(() -> Tutorial.step == 3);
        Host.tap(game.resultView, 640, 410);
        // The thrown dart flies across the surface.
        int dartColor = GameAssets.weaponBitmap.getPixel(GameAssets.weaponBitmap.getWidth() / 2, GameAssets.weaponBitmap.getHeight() / 2);
        Host.waitFor(() -> {
            // The lock keeps dartRects and the bitmap from changing during the scan.
            synchronized (Host.holder) {
                for (android.graphics.Rect dart : player().dartRects)
                    if (!dart.isEmpty() && dart.right < GameAssets.screenWidth
                            && Host.screen.getPixel(dart.centerX(), dart.centerY()) == dartColor)
                        return true;
                return false;
            }
        });
        Host.waitFor(() -> Tutorial.step == 4);
        Host.swipe(game.resultView, 300, 240, 100);
        Host.waitFor(() -> Tutorial.step == 5);
        Host.swipe(game.resultView, 300, 240, -100);
        Host.waitFor(() -> Tutorial.step == 6);
        Host.waitFor(() -> player().state == 0);
        Host.tap(game.resultView, 400, 240);
        Host.waitFor(() -> player().state == 2);
        Host.tap(game.resultView, 400, 240);
        // Step 7 or later together with play mode 1 means the training has handed over to the
        // scored run, which must begin unpaused in state 0.
        Host.waitFor(() -> Tutorial.step >= 7);
        Host.waitFor(() -> GameAssets.playMode == 1);
        assertEquals(0, GameAssets.gameState);
    }

    @Test
    public void runCountsDistanceAndEndsOnAFall() throws Exception {
        game = Host.startGame();
        // skipTraining taps the skip button and waits for play mode 1 in state 0, so the run below
        // is the scored one.
        Host.skipTraining(game);
        // Waiting for a distance above 10 first shows that the run scores before it ends.
        Host.waitFor(() -> ScoreBoard.currentScore > 10);
        // Nobody jumps, so the runner falls into a gap (or loses his lives) and the run ends.
        Host.waitFor(() -> GameAssets.gameState == 2);
        // State 2 is the end of the run; the death effect and then the score overlay in gameView
        // must both follow it.
        assertTrue(Host.played(R.raw.dead));
        Host.waitFor(() -> game.gameView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void controlsJumpDashSlideAndThrow() throws Exception {
        // A low music volume still lets the effects be heard.
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        game = Host.startGame();
        Host.waitFor(() -> player().state == 0);
        Host.tap(game.resultView, 400, 240);
        // Controls act during the touch itself: state 1 after a tap, 5 with fast set after a right
        // swipe, 4 after a left swipe, and one dart fewer after a tap on the dart button.
        assertEquals(1, player().state);
        assertTrue(Host.played(R.raw.jump));
        assertTrue(Host.sounds().getResourcePlaybacks(R.raw.jump).stream().allMatch(jump -> jump.leftVolume > 0));
        Host.waitFor(() -> player().state == 0);
        Host.swipe(game.resultView, 300, 240, 100);
        assertEquals(5, player().state);
        assertTrue(player().fast);
        Host.waitFor(() -> player().state == 0);
        // fast is cleared by the time the player is back in state 0.
        assertFalse(player().fast);
        Host.swipe(game.resultView, 300, 240, -100);
        assertEquals(4, player().state);
        int darts = player().darts;
        Host.tap(game.resultView, 640, 410);
        assertEquals(darts - 1, player().darts);
        Host.waitFor(() -> Host.played(R.raw.shoot));
    }

    @Test
    public void dartsKillHazardsAndTheRunEndsWithoutLives() throws Exception {
        game = Host.startGame();
        Host.skipTraining(game);
        synchronized (Host.holder) {
            // An enemy comes straight at the height where darts fly.
            stage().hazards.current.active = true;
            stage().hazards.current.type = 0;
            stage().hazards.current.hits = 1;
            // The enemy's rect is 50 px wide and 60 px tall, with its left edge at x = 500. It
            // spans 20 px above to 40 px below a point a third of the way down the player: with a
            // top of 300 and a height of 90, y = 330 and the rect covers 310 to 370. One hit kills
            // it.
            int y = player().bounds().top + player().bounds().height() / 3;
            stage().hazards.current.rect().set(500, y - 20, 550, y + 40);
        }
        Host.tap(game.resultView, 640, 410);
        Host.waitFor(() -> !stage().hazards.current.active);
        assertEquals(1, GameAssets.dartKills);
        synchronized (Host.holder) {
            // With one life left, a hazard placed right on the player's bounds takes the last life
            // and ends the run in state 2.
            player().lives = 1;
            stage().hazards.current.active = true;
            stage().hazards.current.rect().set(player().bounds());
        }
        Host.waitFor(() -> GameAssets.gameState == 2);
        assertEquals(0, player().lives);
        assertTrue(Host.played(R.raw.hurt));
    }

    @Test
    public void pausePanelResumesTogglesSoundAndQuits() throws Exception {
        game = Host.startGame();
        // The pause button is tapped first, then the panel's sound, resume and quit buttons;
        // turning sound off is stored at once under NINJIA_SOUND.
        Host.tap(game.resultView, 55, 435);
        assertEquals(1, GameAssets.gameState);
        Host.waitFor(() -> game.gameView.getVisibility() == View.VISIBLE);
        Host.tap(game.resultView, 420, 190);
        assertFalse(SoundEffects.enabled);
        assertFalse(Preferences.getBoolean(game, "NINJIA_SOUND"));
        Host.tap(game.resultView, 424, 289);
        assertEquals(0, GameAssets.gameState);
        Host.waitFor(() -> game.gameView.getVisibility() == View.GONE);
        // Leaving the app pauses too.
        game.onPause();
        // onPause alone moves the game to state 1, so the quit button below responds without
        // another tap on pause.
        assertEquals(1, GameAssets.gameState);
        Host.tap(game.resultView, 420, 381);
        assertTrue(game.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The sound flag is static, so it is switched back on for the tests that follow.
        SoundEffects.enabled = true;
    }

    @Test
    public void scorePageSubmitsOpensAchievementsAndTriesAgain() throws Exception {
        game = Host.startGame();
        Host.skipTraining(game);
        // Setting runEnded ends the run without waiting for a fall.
        GameAssets.runEnded = true;
        Host.waitFor(() -> GameAssets.gameState == 2);
        Host.waitFor(() -> game.gameView.getVisibility() == View.VISIBLE);
        assertNull("the overlay hides nothing of the page", game.gameView.getBackground());
        // (90, 400) submits the score, (630, 400) opens achievements, and (330, 400) starts a new
        // run in state 0 and hides the overlay.
        Host.tap(game.resultView, 90, 400);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Your rank in global: 1"));
        Host.tap(game.resultView, 630, 400);
        assertEquals(AchievementActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        Host.tap(game.resultView, 330, 400);
        assertEquals(0, GameAssets.gameState);
        Host.waitFor(() -> game.gameView.getVisibility() == View.GONE);
    }

    @Test
    public void aNewBestIsKeptForTheNextLaunch() throws Exception {
        game = Host.startGame();
        Host.skipTraining(game);
        synchronized (Host.holder) {
            // Example: with a saved best of 1000 the score becomes 1123.5, and the score page
            // keeps the truncated 1123 both in ScoreBoard.bestScore and in the board's best_score_
            // preference.
            ScoreBoard.currentScore = ScoreBoard.bestScore + 123.5;
            GameAssets.runEnded = true;
        }
        Host.waitFor(() -> GameAssets.gameState == 2);
        // Two 40 ms frames give the score page time to store the new best.
        Host.frames(2);
        // The score page's distance is the one kept.
        int best = (int) ScoreBoard.currentScore;
        assertEquals(best, ScoreBoard.bestScore);
        assertEquals(best, PreferenceStore.getInt(game, "best_score_" + ScoreBoard.boardId, 0));
        // Zeroing the field and running init again shows that the value comes back from storage,
        // as it would on the next launch.
        ScoreBoard.bestScore = 0;
        ScoreBoard.init(game);
        assertEquals(best, ScoreBoard.bestScore);
    }

    @Test
    public void anAchievementUnlockedInTheRunShowsAndIsSaved() throws Exception {
        game = Host.startGame();
        Host.skipTraining(game);
        int cup = 0;
        synchronized (Host.holder) {
            // Thirty total jumps are set under the lock; the Hud must show the small cup within
            // the three frames that follow.
            GameAssets.totalJumps = 30;
        }
        Host.frames(3);
        synchronized (Host.holder) {
            // The small cup shows on the Hud, near the top centre.
            for (int x = 0; x < GameAssets.screenWidth; x++)
                for (int y = 0; y < 120; y++)
                    if (Host.screen.getPixel(x, y) == GameAssets.smallCupBitmap.getPixel(20, 20))
                        cup++;
        }
        // More than 100 pixels in the top 120 rows matching the cup bitmap's pixel at (20, 20)
        // shows the cup is drawn, not a stray match.
        assertTrue(cup > 100);
        // By the time the pause tap returns, total_jump must be stored as 30 in PreferenceStore.
        Host.tap(game.resultView, 55, 435);
        assertEquals(30, PreferenceStore.getInt(game, "total_jump", -1));
    }

    @Test
    public void musicPlaysInTheRunAndPausesWithIt() throws Exception {
        game = Host.startGame();
        // bgMusic is a private static field of MusicPlayer, read through reflection to reach the
        // MediaPlayer itself.
        java.lang.reflect.Field field = com.solbelor.NinjaRunDeluxe.audio.MusicPlayer.class.getDeclaredField("bgMusic");
        field.setAccessible(true);
        android.media.MediaPlayer music = (android.media.MediaPlayer) field.get(null);
        Host.waitFor(music::isPlaying);
        // The pause button stops the music at once.
        Host.tap(game.resultView, 55, 435);
        assertFalse(music.isPlaying());
        // The wait ends when either the land or the sword effect has played, and the sword must be
        // among them.
        Host.waitFor(() -> Host.played(R.raw.land) || Host.played(R.raw.sword));
        assertTrue(Host.played(R.raw.sword));
    }
}
