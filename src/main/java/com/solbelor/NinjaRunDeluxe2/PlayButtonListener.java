package com.solbelor.NinjaRunDeluxe2;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;

final class PlayButtonListener implements View.OnTouchListener {

	PlayButtonListener(final StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		// Returning false leaves the event to other handlers.
		case MotionEvent.ACTION_DOWN:
			activity.playButton.setBackgroundDrawable(activity.playDownDrawable);
			return false;
		case MotionEvent.ACTION_UP:
			activity.playButton.setBackgroundDrawable(activity.playDrawable);
			SoundEffects.playSword();
			// The play mode is reset before the game starts, and the start screen is finished
			// so Back does not return to it.
			GameAssets.playMode = 0;
			final Intent intent = new Intent(this.activity,
					NinjaRunActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
			return false;
		default:
			return false;
		}
	}

	final StartActivity activity;
}
