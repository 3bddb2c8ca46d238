package com.solbelor.NinjaRunDeluxe2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.audio.MusicPlayer;
import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.common.storage.Preferences;
import com.solbelor.gamebox.GameBox;

/**
 * The game screen: a loading view while CleanupTask loads the assets, then the game surface, with
 * the overlay (the banner's place) shown while paused or on the score page.
 */
public class NinjaRunActivity extends Activity {
    /** The player's dart button sends what 1 here for the shoot sound. */
    public static Handler messageHandler;

    GameView resultView;
    View loadingView;
    View gameView;

    private VisibilityHandler visibilityHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.game);
	resultView = findViewById(R.id.resultView);
	loadingView = findViewById(R.id.loadingView);
	gameView = findViewById(R.id.gameView);

	DisplayMetrics metrics = getResources().getDisplayMetrics();
	GameAssets.setScreenSize(metrics.widthPixels, metrics.heightPixels);
	SoundEffects.enabled = Preferences.getBoolean(this, "NINJIA_SOUND");

	messageHandler = new MessageHandler(this);
	visibilityHandler = new VisibilityHandler(this);
	GameBox.setHandler(new RankMessageHandler(this));
	new CleanupTask(this).execute();
    }

    /** Runs on CleanupTask's thread; the UI thread swaps the views. */
    public final void onLoadFinished() {
	messageHandler.sendEmptyMessage(2);
    }

    public final void loadTask() {
	new Thread(resultView.getThread()).start();
    }

    public final void init() {
	resultView.getThread().initGame();
    }

    public final void pauseGame() {
	visibilityHandler.sendEmptyMessage(2);
	messageHandler.sendEmptyMessage(4);
	AchievementManager.flushSaves(this);
    }

    public final void hideOverlay() {
	visibilityHandler.sendEmptyMessage(1);
    }

    public final void finishActivity() {
	resultView.getThread().stopLoop();
	AchievementManager.flushSaves(this);
	MusicPlayer.pauseAll();
	new ResourceReleaseTask(this).execute();
    }

    @Override
    public void onPause() {
	super.onPause();
	resultView.getThread().pause();
    }
}
