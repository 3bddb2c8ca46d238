/*
 * Ad start callback that asks the start activity to report its version once the ad begins.
 */
package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.bannerad.AdStartListener;

final class StartAdCallback implements AdStartListener {
	
	StartAdCallback(final StartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAdStart() {
		activity.reportVersion();
	}
	
	final StartActivity activity;
}
