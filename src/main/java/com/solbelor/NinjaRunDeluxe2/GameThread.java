package com.solbelor.NinjaRunDeluxe2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.audio.MusicPlayer;
import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.obj.Background;
import com.solbelor.NinjaRunDeluxe.obj.ScoreBoard;
import com.solbelor.NinjaRunDeluxe.obj.Stage;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.ui.Hud;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;
import com.solbelor.common.storage.Preferences;

/**
 * Update and draw loop for the game surface. It switches on the static GameAssets.gameState: 0
 * runs and draws play, 1 draws the frozen scene with the pause panel, and 2 draws the score
 * screen.
 */
public final class GameThread implements Runnable {
    Hud hud;

    private volatile boolean ready = false;

    private boolean running;

    Stage gameWorld;

    NinjaRunActivity activity;

    private SurfaceHolder surfaceHolder;

    public GameThread(SurfaceHolder surfaceHolder, Context context) {
	this.surfaceHolder = surfaceHolder;
	this.activity = (NinjaRunActivity) context;
    }

    public final void initGame() {
	// ready is cleared first, so onTouch drops events while the world, HUD and handlers below are
	// rebuilt.
	ready = false;
	gameWorld = new Stage();

	hud = new Hud(activity.getApplicationContext());
	ResultScreen.init();

	ScoreBoard.init(activity.getApplicationContext());
	Tutorial.init(activity.getApplicationContext());

	// Achievement events go to hud, so hud must be created before any event can fire.
	AchievementManager.dispatchEvent(new GameEventForwarder(this));

	// button and gesture callbacks
	ResultScreen.dartButton.setHandler(new UpdateCallback(this));
	ResultScreen.setTapHandler(new PlayerControlCallback(this));
	ResultScreen.setRightSwipeHandler(new TrapCallback(this));
	ResultScreen.setLeftSwipeHandler(new CoinCallback(this));
	ResultScreen.pauseButton.setHandler(new StateToggleCallback(this));
	ResultScreen.tryAgainButton.setHandler(new ResetCallback(this));
	ResultScreen.homeButton.setHandler(new ExitToStartCallback(this));
	ResultScreen.achievementButton.setHandler(new AchievementCallback(this));
	ResultScreen.submitButton.setHandler(new GameBoxCallback(this));
	ResultScreen.resumeButton.setHandler(new RestartCallback(this));
	ResultScreen.soundButton.setHandler(new SoundToggleCallback(this));
	ResultScreen.exitButton.setHandler(new StageCallback(this));

	// resetGame uses gameWorld and hud, so it must come after both are built.
	resetGame();
	ready = true;
    }

    public final void resetGame() {
	GameAssets.gameState = 0;
	gameWorld.reset();
	hud.reset();
	GameAssets.runEnded = false;
	GameAssets.resetCounters();
	MusicPlayer.resumeBgMusic();
	running = true;
    }

    @Override
    public final void run() {
	try {
	    Thread.sleep(1000L);
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}
	long startTime = System.currentTimeMillis();
	long currentTime = 0;

	// spin until initGame() has finished
	while (!ready) {
	}

	while (running) {
	    // Frames start at least 40 ms apart, which caps the loop at 25 frames per second. A slow
	    // frame is not made up.
	    currentTime = System.currentTimeMillis();

	    // wait until at least 40 ms have passed since the last frame
	    while (currentTime < 40L + startTime) {
		currentTime = System.currentTimeMillis();
	    }

	    // Update and draw both run under the surfaceHolder lock, so other code locking on it only
	    // sees whole frames.
	    synchronized (surfaceHolder) {
		switch (GameAssets.gameState) {
		case 0:
		    gameWorld.checkGround();
		    gameWorld.updateCeiling();
		    gameWorld.resolveCollisions();
		    // When runEnded is set after the tutorial, play moves to the score screen (state 2)
		    // and a higher score is submitted and kept. During the tutorial the run just restarts.
		    if (GameAssets.runEnded) {
			if (GameAssets.playMode == 1) {
			    GameAssets.gameState = 2;
			    activity.pauseGame();
			    MusicPlayer.pauseAll();
			    if (ScoreBoard.currentScore > ScoreBoard.bestScore) {
				Preferences.submitScore(this.activity, ScoreBoard.boardId, (int) ScoreBoard.currentScore);
				// The best score is stored as the int cast of currentScore, the same value that is
				// submitted.
				ScoreBoard.bestScore = (int) ScoreBoard.currentScore;
			    }
			} else {
			    resetGame();
			}
			// Step 8 ends tutorial mode and frees the tutorial images. Tutorial.draw is only
			// reached while playMode is 0.
			if (Tutorial.step == 8) {
			    GameAssets.playMode = 1;
			    Tutorial.recycleImages();
			}
		    }
		    gameWorld.update();
		    Background.update();
		    if (GameAssets.playMode == 0) {
			Tutorial.update();
		    }
		    if (GameAssets.playMode == 1) {
			AchievementManager.updateProgress(GameAssets.dartKills, GameAssets.platformJumps, GameAssets.highSpeedRun,
				GameAssets.totalKills, GameAssets.totalJumps, GameAssets.totalRun, GameAssets.birdsKilled,
				GameAssets.bossesKilled);
			hud.update();
		    }
		    break;
		case 1:
		    break;
		case 2:
		    break;
		}
		// The draw switch reads gameState again, so a state change made by the update above shows
		// in this same frame.
		Canvas canvas = surfaceHolder.lockCanvas();
		switch (GameAssets.gameState) {
		case 0:
		    Background.draw(canvas);
		    gameWorld.draw(canvas);
		    if (GameAssets.playMode == 1) {
			hud.draw(canvas);
		    }
		    if (GameAssets.playMode == 0) {
			Tutorial.draw(canvas);
		    }
		    ResultScreen.drawButtons(canvas);
		    break;
		case 1:
		    Background.draw(canvas);
		    gameWorld.draw(canvas);
		    ResultScreen.drawPausePanel(canvas);
		    break;
		case 2:
		    ResultScreen.drawScore(canvas, activity);
		    break;
		}
		surfaceHolder.unlockCanvasAndPost(canvas);
		// The next 40 ms interval counts from when this frame's wait ended, not from when drawing
		// finished.
		startTime = currentTime;
	    }
	}
    }

    /**
     * run() exits after the current frame. resumeLoop only sets the flag and does not restart a
     * loop that has exited.
     */
    public final void stopLoop() {
	running = false;
    }

    /**
     * In play state it pauses the activity, shows the sound button image matching the stored
     * NINJIA_SOUND value, and moves to state 1. Music is paused whenever sound is enabled, in any
     * state.
     */
    public final void pause() {
	if (GameAssets.gameState == 0 && ResultScreen.soundButton != null) {
	    activity.pauseGame();
	    if (Preferences.getBoolean(activity, "NINJIA_SOUND")) {
		ResultScreen.soundButton.setImages(GameAssets.voiceOnBitmap, GameAssets.voiceOnBitmap);
	    } else {
		ResultScreen.soundButton.setImages(GameAssets.voiceOffBitmap, GameAssets.voiceOffBitmap);
	    }
	    GameAssets.gameState = 1;
	}
	if (SoundEffects.enabled) {
	    MusicPlayer.pauseAll();
	}
    }

    public final void resumeLoop() {
	running = true;
    }

    /**
     * Always consumes the event. Before initGame completes, events are ignored.
     */
    public final boolean onTouch(MotionEvent event) {
	if (ready) {
	    ResultScreen.onTouchEvent(event);
	}
	return true;
    }
}
