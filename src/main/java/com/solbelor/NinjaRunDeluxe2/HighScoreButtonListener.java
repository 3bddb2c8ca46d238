/*
 * Touch listener for the start screen's high-score button: a press shows the pressed background,
 * and a release restores it, plays the sword sound and opens the HighScore screen.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.gamebox.HighScore;

final class HighScoreButtonListener implements View.OnTouchListener {

	HighScoreButtonListener(final StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.gameboxButton.setBackgroundDrawable(activity.openDownDrawable);
			return false;
		case MotionEvent.ACTION_UP:
			activity.gameboxButton.setBackgroundDrawable(activity.gameboxDrawable);
			SoundEffects.playSword();
			final Intent intent = new Intent(this.activity,
					HighScore.class);
			// The HighScore activity receives this app's package name under the "package_name"
			// extra.
			intent.putExtra("package_name", this.activity.getPackageName());
			this.activity.startActivity(intent);
			return false;
		default:
			return false;
		}
	}

	final StartActivity activity;
}
