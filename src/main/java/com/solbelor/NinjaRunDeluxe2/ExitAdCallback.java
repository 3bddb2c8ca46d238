/*
 * Ad exit callback that releases the sound effects and every music player, and then finishes the
 * start activity so the app leaves with its audio freed.
 */
package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.audio.MusicPlayer;
import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.bannerad.AdExitListener;

final class ExitAdCallback implements AdExitListener {

	ExitAdCallback ( final StartActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onAdExit() {
		SoundEffects.release();
		MusicPlayer.releaseAll();
		activity.finish();
	}
	
	final StartActivity activity;
}
