package com.solbelor.NinjaRunDeluxe2;

import android.os.Handler;
import android.os.Message;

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
    // what 1 hides gameView (8 is View.GONE) and what 2 shows it (0 is View.VISIBLE). A null
    // gameView is skipped, and other codes are ignored.
    switch (msg.what)
    {
    case 1: 
      if (this.activity.gameView != null) {
        this.activity.gameView.setVisibility(8);
      }
      break;
    case 2: 
      if (this.activity.gameView != null) {
        this.activity.gameView.setVisibility(0);
      }
      break;
    }
  }
}
