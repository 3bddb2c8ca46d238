/*
 * Runs activity work sent as messages. what 1 plays the shoot sound, 2 finishes loading and shows
 * the game, and 4 refreshes the banner ad. Other codes do nothing.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.bannerad.BannerAd;

final class MessageHandler
  extends Handler
{
  MessageHandler(NinjaRunActivity ninjaRunActivity) {
	activity = ninjaRunActivity;
}


	final NinjaRunActivity activity;

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
	  SoundEffects.playShoot();
      break;
    case 2:
      // Loading runs first. Then the loading view is swapped for resultView, its thread's loop
      // flag is set, and init runs last.
      this.activity.loadTask();
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.resultView.setVisibility(View.VISIBLE);
      this.activity.resultView.getThread().resumeLoop();
      this.activity.init();
      break;
    case 4:
      BannerAd.refresh();
      break;
    }
  }
}
