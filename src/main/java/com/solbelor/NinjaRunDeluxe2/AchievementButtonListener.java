/*
 * Touch listener for the start screen's achievement button: a press shows the pressed background,
 * and a release restores the normal one, plays the sword sound and opens the achievement screen.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;

final class AchievementButtonListener implements View.OnTouchListener {

	AchievementButtonListener(final StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.achievementButton
					.setBackgroundDrawable(activity.achiDownDrawable);
			return false;
		case MotionEvent.ACTION_UP:
			activity.achievementButton.setBackgroundDrawable(activity.achievementDrawable);
			SoundEffects.playSword();
			final Intent intent = new Intent(this.activity,
					AchievementActivity.class);
			// The start activity is not finished here, so Back from the achievement screen returns
			// to it.
			this.activity.startActivity(intent);
			return false;
		default:
			return false;
		}
	}

	final StartActivity activity;
}
