/*
 * Calls the start activity's releaseViews on a worker thread and returns nothing.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.os.AsyncTask;

final class StartLoadTask extends AsyncTask {
	StartLoadTask(final StartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(final Object[] params) {
		activity.releaseViews();		
		return null;
	}
	
	final StartActivity activity;
}
