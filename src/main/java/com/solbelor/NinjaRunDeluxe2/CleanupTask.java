/*
 * Reloads the game assets from the application context and resets the counters on a worker thread.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.os.AsyncTask;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;

final class CleanupTask extends AsyncTask {
	
	CleanupTask(final NinjaRunActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		System.gc();
		GameAssets.loadAssets(this.activity.getApplicationContext());
		GameAssets.resetCounters();
		// This runs on the worker thread, not the UI thread, after loading and reset are done.
		this.activity.onLoadFinished();
		return null;
	}

	final NinjaRunActivity activity;
	
}
