package com.solbelor.NinjaRunDeluxe2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VisibilityHandler
  extends Handler
{
  VisibilityHandler(NinjaRunActivity ninjaRunActivity) {
	activity = ninjaRunActivity;
}


	final NinjaRunActivity activity;

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // what 1 hides gameView and what 2 shows it. A null
    // gameView is skipped, and other codes are ignored.
    switch (msg.what)
    {
    case 1: 
      if (this.activity.gameView != null) {
        this.activity.gameView.setVisibility(View.GONE);
      }
      break;
    case 2: 
      if (this.activity.gameView != null) {
        this.activity.gameView.setVisibility(View.VISIBLE);
      }
      break;
    }
  }
}
