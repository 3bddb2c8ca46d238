/*
 * Robolectric tests of the run's world rules on an 854 by 480 landscape screen with the real
 * assets loaded. They cover landing, falling to death, blocking platform sides, dashing, low
 * ceilings, darts, enemy and boss hits, and spawning. setUp resets the static GameAssets counters
 * and flags and builds a fresh Stage. It reaches private Stage fields by reflection and turns
 * needNewGap off. frame() steps the stage the way one loop frame does.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.hazard.Hazard;
import com.solbelor.NinjaRunDeluxe.hazard.Hazards;
import com.solbelor.NinjaRunDeluxe2.NinjaRunActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class WorldRulesTest {
    private Stage stage;
    private Player p;
    private Platform floor; // platforms[0], the long first one: top 360, under the player

    @Before
    public void setUp() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The same 854 by 480 as the Config qualifiers, so the pixel positions used below fall on
        // the screen.
        GameAssets.setScreenSize(854, 480);
        GameAssets.loadAssets(c);
        GameAssets.playMode = 1;
        GameAssets.gameState = 0;
        GameAssets.runEnded = false;
        GameAssets.resetCounters();
        // A main-looper Handler stands in for the activity's handler, so the message the dart
        // throw sends can be checked with hasMessages.
        NinjaRunActivity.messageHandler = new Handler(Looper.getMainLooper());
        stage = new Stage(); // resets Platform.scrollSpeed and ScoreBoard
        p = stage.player;
        floor = this.<Platform[]>field("platforms")[0];
        Field f = Stage.class.getDeclaredField("needNewGap");
        f.setAccessible(true);
        f.set(stage, false); // no random spawn choice (it may set floor.moving)
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        Field f = Stage.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(stage);
    }

    /** One game-loop frame, in GameThread's order. */
    private void frame() {
        stage.checkGround();
        stage.updateCeiling();
        stage.resolveCollisions();
        stage.update();
    }

    /**
     * Moves a platform and rebuilds its two part rects: a top strip bamMidHeight high, and a body
     * from there down to the screen's bottom. The platform is also made solid.
     */
    private static void place(Platform pl, int left, int right, int top) {
        pl.left = left;
        pl.right = right;
        pl.top = top;
        pl.solid = true;
        pl.parts[0].rect.set(left, top, right, top + GameAssets.bamMidHeight);
        pl.parts[1].rect.set(left, top + GameAssets.bamMidHeight, right, GameAssets.screenHeight);
    }

    @Test
    public void fallingPlayerLandsButRisingOneGoesThrough() {
        p.landOn(100);
        p.fall();
        // At most 40 frames, stopping as soon as the player leaves state 2.
        for (int i = 0; i < 40 && p.state == 2; i++)
            frame();
        assertEquals("landed", 0, p.state);
        assertTrue(p.touching);
        // A landing puts the bottom 10 px below the platform's top.
        assertEquals("snapped onto the top", floor.top + 10, p.bounds().bottom);

        p.jump(); // jump from inside the landing window
        int top = p.bounds().top;
        frame();
        assertEquals("a rising player is not snapped", 1, p.state);
        assertTrue(p.bounds().top < top);
    }

    @Test
    public void runnerWithoutGroundFallsAndDeathComesBelowTheScreen() {
        place(floor, -500, 100, 360); // the platform has passed under him
        int top = p.bounds().top;
        // checkGround alone switches him to state 2 once no platform is under him.
        stage.checkGround();
        assertEquals(2, p.state);
        for (int i = 0; i < 60 && !GameAssets.runEnded; i++) {
            // The top is taken before each frame, so when the run ends it holds his top as the
            // ending frame began, and that must already be below screenHeight.
            top = p.bounds().top;
            frame();
        }
        assertTrue(GameAssets.runEnded);
        assertTrue("paused only once his top passed the bottom", top > GameAssets.screenHeight);
    }

    @Test
    public void idleTrainingRunnerStaysOnItsFloor() {
        GameAssets.playMode = 0;
        com.solbelor.NinjaRunDeluxe.tutorial.Tutorial.step = 1;
        // reset lays the stage out again for training mode at tutorial step 1.
        stage.reset();
        int bottom = p.bounds().bottom;
        for (int t = 0; t < 300; t++) { // 12 s, past the first platform
            frame();
            // His bottom must not change on any of the 300 frames.
            assertEquals("on the floor at frame " + t, bottom, p.bounds().bottom);
        }
        assertFalse(GameAssets.runEnded);
    }

    @Test
    public void brokenNewestPlatformIsFollowedByNewOnes() throws Exception {
        // Makes the next spawn a platform, so a new one follows once the breakable floor gives
        // way.
        Field next = Stage.class.getDeclaredField("nextIsPlatform");
        next.setAccessible(true);
        next.set(stage, true);
        place(floor, 0, GameAssets.screenWidth, 360);
        floor.breakable = true; // the runner on it touches it
        for (int t = 0; t < 60; t++)
            frame();
        assertFalse(floor.solid);
        assertTrue("a new platform came", this.<Platform[]>field("platforms")[1].solid);
    }

    @Test
    public void runnerStaysOnAMovingPlatform() {
        floor.moving = true; // sways back and forth
        for (int t = 0; t < 80; t++) {
            frame();
            // His top must stay above the swaying platform's top on every frame.
            assertTrue("fell through at frame " + t, p.bounds().top < floor.top);
        }
        assertFalse(GameAssets.runEnded);
    }

    @Test
    public void sideOfHigherPlatformStopsScrollUntilClear() {
        // Runs once at normal and once at fast speed; once he clears the side, scrolling comes
        // back at 8 or 20 to match.
        for (boolean fast : new boolean[] { false, true }) {
            p.reset();
            p.fast = fast;
            Platform.scrollSpeed = 8;
            // The platform starts 10 px to his right with its top at 300, above the floor's 360,
            // so its side is in his way.
            place(floor, p.bounds().right + 10, 700, 300);
            stage.checkGround();
            assertEquals(0, Platform.scrollSpeed);
            assertTrue(p.hitSide);
            frame();
            assertEquals("stays stopped while against the side", 0, Platform.scrollSpeed);
            p.jump(); // jump over the edge
            // Up to 10 frames, until scrolling resumes after the jump.
            for (int i = 0; i < 10 && Platform.scrollSpeed == 0; i++)
                frame();
            assertEquals(fast ? 20 : 8, Platform.scrollSpeed);
            assertFalse(p.hitSide);
        }
    }

    @Test
    public void dashIsNotStoppedBySide() {
        place(floor, p.bounds().right + 10, 700, 300);
        // A dash (state 5) keeps scrolling at 20 on every frame and sets no hitSide, and it ends
        // with him on the higher top.
        p.dash();
        assertEquals(5, p.state);
        for (int i = 0; i < 3; i++) {
            frame();
            assertEquals(20, Platform.scrollSpeed);
            assertFalse(p.hitSide);
        }
        assertTrue("ran up onto it", p.bounds().bottom <= floor.top + 10);
    }

    @Test
    public void flyingBambooOverheadForbidsJumpAndKeepsSlide() throws Exception {
        Obstacle bamboo = this.<Obstacle[]>field("obstacles")[0];
        // The bamboo spans x 100 to 500 just over his head, so updateCeiling clears canStand.
        bamboo.bounds.set(100, 170, 500, 170 + Obstacle.height);
        bamboo.active = true;
        int top = p.bounds().top;
        stage.updateCeiling();
        assertFalse(p.canStand);
        p.jump();
        frame();
        // The jump is ignored: he stays in state 0 at the same top, and totalJumps stays 0.
        assertEquals("no jump under the bamboo", 0, p.state);
        assertEquals(top, p.bounds().top);
        assertEquals(0, GameAssets.totalJumps);

        p.slide();
        int frames = 0;
        // The slide holds state 4 for as long as the bamboo's right edge is past his right edge,
        // which takes more than 20 frames here. Two frames after that, he is back in state 0.
        while (bamboo.bounds.right > p.bounds().right) {
            frame();
            frames++;
            assertEquals("slides while it is overhead", 4, p.state);
        }
        assertTrue(frames > 20); // longer than a slide alone
        frame();
        frame();
        assertEquals(0, p.state);
    }

    @Test
    public void dartsFlyRightAndKillAnEnemyWithOneHit() {
        p.darts = 1;
        // With one dart, a throw sends message 1, leaves 0 darts and fills exactly one dart rect;
        // a second throw with none left fills no more.
        p.throwDart();
        assertTrue(NinjaRunActivity.messageHandler.hasMessages(1));
        assertEquals(0, p.darts);
        Rect dart = null;
        int thrown = 0;
        for (Rect r : p.dartRects)
            if (!r.isEmpty()) {
                dart = r;
                thrown++;
            }
        assertEquals(1, thrown);
        p.throwDart();
        int flying = 0;
        for (Rect r : p.dartRects)
            flying += r.isEmpty() ? 0 : 1;
        assertEquals("no darts left, none thrown", 1, flying);

        Hazard enemy = stage.hazards.current;
        enemy.type = Hazard.ENEMY;
        enemy.hits = 1;
        enemy.active = true;
        // The enemy sits at x 600 to 650 and reaches 20 px above and below the dart, so the dart
        // meets it as it flies right.
        enemy.rect().set(600, dart.top - 20, 650, dart.bottom + 20);
        int x = dart.left;
        frame();
        assertTrue("the dart flies right", dart.left > x);
        for (int i = 0; i < 20 && enemy.active; i++)
            frame();
        assertFalse(enemy.active);
        assertTrue("spent on the enemy", dart.isEmpty());
        // One kill by dart: the kill counters each rise by 1, bossesKilled stays 0 and his lives
        // stay at 3.
        assertEquals(1, GameAssets.totalKills);
        assertEquals(1, GameAssets.dartKills);
        assertEquals(0, GameAssets.bossesKilled);
        assertEquals(3, p.lives);
    }

    @Test
    public void hazardCostsOneLifePerBlinkAndNoLivesEndsTheRun() {
        // With scrolling stopped, the wide enemy stays over him. Lives drop on frames 0, 40 and 80
        // (3 to 2, 2 to 1, 1 to 0), so each hit is followed by 40 unhurt frames, and the run ends
        // only on frame 80.
        Platform.scrollSpeed = 0;
        Hazard enemy = stage.hazards.current;
        enemy.type = Hazard.ENEMY;
        enemy.hits = 1;
        enemy.active = true;
        enemy.rect().set(100, 250, 700, 400); // creeps 4 px a frame; stays on him
        int[] lives = new int[81];
        for (int t = 0; t < 81; t++) {
            frame();
            lives[t] = p.lives;
            assertEquals(t == 80, GameAssets.runEnded);
        }
        assertEquals(2, lives[0]);
        assertEquals("unhurt while blinking", 2, lives[39]);
        assertEquals(1, lives[40]);
        assertEquals(1, lives[79]);
        assertEquals(0, lives[80]);
    }

    @Test
    public void bossComesAtSpawnLimitTakesSixDartsAndMovesTheLimit() {
        Hazards h = stage.hazards;
        // One below spawnLimit brings no boss; reaching it switches to phase 3 with an active
        // boss.
        ScoreBoard.currentScore = h.spawnLimit - 1;
        h.update();
        assertFalse(h.current.active && h.current.type == Hazard.BOSS);
        ScoreBoard.currentScore = h.spawnLimit;
        h.update();
        assertEquals(3, h.phase);
        assertTrue(h.current.active);
        assertEquals(Hazard.BOSS, h.current.type);
        for (int i = 1; i <= 6; i++) {
            assertTrue(h.current.active);
            // Each dart is a copy of the boss's rect, so it always hits; collide empties it, and
            // only the sixth hit counts a boss kill.
            Rect dart = new Rect(h.current.rect());
            h.collide(dart);
            assertTrue(dart.isEmpty());
            assertEquals(i == 6 ? 1 : 0, GameAssets.bossesKilled);
        }
        assertFalse(h.current.active);
        // After the kill the limit reads 5000 and phase is 1, so an update at the old score brings
        // no boss.
        assertEquals(5000, h.spawnLimit);
        assertEquals(1, h.phase);
        h.update();
        assertFalse("no boss again until the new limit", h.current.active && h.current.type == Hazard.BOSS);
    }
}
