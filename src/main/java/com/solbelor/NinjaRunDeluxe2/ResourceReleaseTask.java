/*
 * Recycles every bitmap recorded in BitmapCache and then clears ResourceCleaner, on a worker
 * thread instead of the UI thread.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.os.AsyncTask;

import com.solbelor.age.bitmap.BitmapCache;
import com.solbelor.age.animation.ResourceCleaner;

final class ResourceReleaseTask extends AsyncTask {

	ResourceReleaseTask(final NinjaRunActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		BitmapCache.recycleAll();
		ResourceCleaner.clear();
		return null;
	}

	final NinjaRunActivity activity;

}
