/*
 * Shows the start menu full screen and prepares shared game state before play. onCreate sets up
 * the banner ad and score board and decodes a background plus an up and a down bitmap for each of
 * four buttons. It sets the up images as backgrounds with touch listeners, then initialises
 * achievements, sound effects, music and the language code. Setting playMode to 0 puts the next
 * run back into the tutorial. releaseViews drops the views and recycles the bitmaps, onDestroy
 * starts StartLoadTask, and the back key goes through the banner ad's exit flow.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.audio.MusicPlayer;
import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.obj.ScoreBoard;
import com.solbelor.age.bitmap.BitmapCache;
import com.solbelor.bannerad.BannerAd;
import com.solbelor.common.AppConfig;
import com.solbelor.common.Reporter;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends Activity {
    Button playButton;
    Button achievementButton;
    Button gameboxButton;
    Button moreButton;

    private View bgView;

    private Bitmap initBitmap;

    private Bitmap playUpBitmap;
    private Bitmap achiUpBitmap;
    private Bitmap openUpBitmap;
    private Bitmap moreUpBitmap;
    private Bitmap playDownBitmap;
    private Bitmap achiDownBitmap;
    private Bitmap openDownBitmap;
    private Bitmap moreDownBitmap;

    private BitmapDrawable bgDrawable;

    BitmapDrawable playDrawable;
    BitmapDrawable achievementDrawable;
    BitmapDrawable gameboxDrawable;
    BitmapDrawable moreDrawable;

    BitmapDrawable playDownDrawable;
    BitmapDrawable achiDownDrawable;
    BitmapDrawable openDownDrawable;
    BitmapDrawable moreDownDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Android requires window features to be requested before setContentView, so this call must
	// stay ahead of the layout.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.start);

	// BannerAd is initialised with a StartAdCallback for this activity before BannerAd.show is
	// called on it.
	BannerAd.init(this, new StartAdCallback(this));
	ScoreBoard.init(getApplicationContext());
	BannerAd.show(this);

	// Nine bitmaps are decoded here: the background and an up and a down image per button.
	// releaseViews recycles all of them.
	initBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.initbg);

	playUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_up);
	achiUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.achi_up);
	openUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.open_up);
	moreUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.more1);

	playDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_down);
	achiDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.achi_down);
	openDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.open_down);
	moreDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.more2);

	bgDrawable = new BitmapDrawable(initBitmap);

	// Only the up drawables become button backgrounds in this method. The down drawables are kept
	// in package-visible fields.
	playDrawable = new BitmapDrawable(playUpBitmap);
	achievementDrawable = new BitmapDrawable(achiUpBitmap);
	gameboxDrawable = new BitmapDrawable(openUpBitmap);
	moreDrawable = new BitmapDrawable(moreUpBitmap);
	playDownDrawable = new BitmapDrawable(playDownBitmap);
	achiDownDrawable = new BitmapDrawable(achiDownBitmap);
	openDownDrawable = new BitmapDrawable(openDownBitmap);
	moreDownDrawable = new BitmapDrawable(moreDownBitmap);

	AchievementManager.init(getApplicationContext());
	// playMode 0 puts GameThread in tutorial mode. It updates and draws Tutorial instead of the
	// HUD until the index becomes 1.
	GameAssets.playMode = 0;

	bgView = findViewById(R.id.bg);
	bgView.setBackgroundDrawable(bgDrawable);

	playButton = findViewById(R.id.playBtn);
	playButton.setBackgroundDrawable(playDrawable);
	// Each button gets a touch listener built with this activity, not a click listener.
	playButton.setOnTouchListener(new PlayButtonListener(this));

	achievementButton = findViewById(R.id.achievementBtn);
	achievementButton.setBackgroundDrawable(achievementDrawable);
	achievementButton.setOnTouchListener(new AchievementButtonListener(this));

	gameboxButton = findViewById(R.id.gameboxBtn);
	gameboxButton.setBackgroundDrawable(gameboxDrawable);
	gameboxButton.setOnTouchListener(new HighScoreButtonListener(this));

	moreButton = findViewById(R.id.moreBtn);

	// A hidden more button still receives its background and listener below, so its setup is the
	// same either way.
	if (AppConfig.isMoreHidden()) {
	    moreButton.setVisibility(View.GONE);
	}

	moreButton.setBackgroundDrawable(moreDrawable);
	moreButton.setOnTouchListener(new MoreGamesButtonListener(this));
	SoundEffects.init(getApplicationContext());
	MusicPlayer.init(getApplicationContext());
	// Stores the device locale's language code, for example "en", in the shared
	// GameAssets.language.
	GameAssets.language = getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Builds a list whose first entry is the board id and best score joined by a colon, for
     * example "<boardId>:1200" for a best score of 1200. The saved achievement states follow, and
     * the list is sent to Reporter under the package name.
     */
    public final void reportVersion() {
	List<String> versionInfo = new ArrayList<String>();
	versionInfo.add(ScoreBoard.boardId + ":" + ScoreBoard.bestScore);
	versionInfo.addAll(AchievementManager.getSavedStates(this));
	Reporter.report("com.solbelor.NinjaRunDeluxe2", versionInfo);
    }

    /**
     * Clears the view references, recycles every decoded bitmap through BitmapCache and nulls the
     * drawables that wrap them. Nothing here may be used afterwards until onCreate rebuilds it.
     */
    public final void releaseViews() {
	playButton.setOnClickListener(null);
	achievementButton.setOnClickListener(null);
	gameboxButton.setOnClickListener(null);
	moreButton.setOnClickListener(null);
	bgView = null;
	playButton = null;
	achievementButton = null;
	gameboxButton = null;
	moreButton = null;
	BitmapCache.recycleBitmap(initBitmap);

	BitmapCache.recycleBitmap(playUpBitmap);
	BitmapCache.recycleBitmap(achiUpBitmap);
	BitmapCache.recycleBitmap(openUpBitmap);
	BitmapCache.recycleBitmap(moreUpBitmap);
	BitmapCache.recycleBitmap(playDownBitmap);
	BitmapCache.recycleBitmap(achiDownBitmap);
	BitmapCache.recycleBitmap(openDownBitmap);
	BitmapCache.recycleBitmap(moreDownBitmap);

	bgDrawable = null;

	playDrawable = null;
	achievementDrawable = null;
	gameboxDrawable = null;
	moreDrawable = null;

	playDownDrawable = null;
	achiDownDrawable = null;
	openDownDrawable = null;
	moreDownDrawable = null;
    }

    @Override
    public void onDestroy() {
	// StartLoadTask is given this activity and run with a single null Void argument before the
	// superclass teardown.
	new StartLoadTask(this).execute(new Void[] { null });
	super.onDestroy();

	// Two garbage collection requests follow the teardown. The runtime may act on them or not.
	System.gc();
	System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The search key is consumed and ignored.
	if (keyCode == KeyEvent.KEYCODE_SEARCH) {
	    return true;
	}
	// Back does not close the activity here. It is handed to BannerAd.exit with an ExitAdCallback,
	// and returning true stops the default back handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    BannerAd.exit(new ExitAdCallback(this));
	    return true;
	}
	// All other keys keep the default Activity behaviour.
	return super.onKeyDown(keyCode, event);
    }
}
