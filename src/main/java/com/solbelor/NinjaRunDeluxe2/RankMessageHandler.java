/*
 * Shows rank feedback over the game activity. A message whose what is 999 shows the Integer in obj
 * as the global rank in a short toast, and 998 shows the submit-failed text. Other codes do
 * nothing, and while GameBoxState.silent is true nothing is shown at all.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solbelor.gamebox.GameBoxState;
import com.solbelor.util.UiUtil;

final class RankMessageHandler extends Handler {

	RankMessageHandler(final NinjaRunActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (!GameBoxState.silent) {
			// 999 carries the global rank, 998 reports a failed submission
			if (msg.what == 999) {
				// For code 999, obj must be an Integer, or the cast throws.
				final String string = "\nYour rank in global: "
						+ ((Integer) msg.obj).intValue();

				try {
					// If memory runs out, the toast is dropped.
					Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} else if (msg.what == 998) {
				UiUtil.showMessage(activity, R.string.submit_failed);
			}
		}
	}

	final NinjaRunActivity activity;
}
