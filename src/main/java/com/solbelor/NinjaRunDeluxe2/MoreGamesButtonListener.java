/*
 * Touch listener for the start screen's more-games button: a press shows the pressed background,
 * and a release restores it, plays the sword sound and opens an external listing of more games.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.util.MarketConfig;

final class MoreGamesButtonListener implements View.OnTouchListener {

	MoreGamesButtonListener(final StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.moreButton.setBackgroundDrawable(activity.moreDownDrawable);
			return false;
		case MotionEvent.ACTION_UP:
			activity.moreButton.setBackgroundDrawable(activity.moreDrawable);
			SoundEffects.playSword();
			// MarketConfig.useMarket picks the target. True gives a market search URI for the
			// publisher and false gives a web page. Either is opened with ACTION_VIEW, so
			// whichever installed app handles that scheme receives it.
			final Uri uri = MarketConfig.useMarket ? Uri
					.parse("market://search?q=pub:\"Sample Studio\"") : Uri
					.parse("http://www.sample-studio.example/product.html");
			final Intent intent = new Intent(Intent.ACTION_VIEW,
					uri);
			this.activity.startActivity(intent);
			return false;
		default:
			return false;
		}
	}

	final StartActivity activity;
}
