/*
 * Handles the home button. It plays the sword sound, sets result code 2, starts StartActivity and
 * finishes the game activity.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.content.Intent;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.ui.Action;

final class ExitToStartCallback
  extends Action
{
  ExitToStartCallback(GameThread gameThread) {
	outer = gameThread;
}


	final GameThread outer;

  @Override
  public final void execute()
  {
    SoundEffects.playSword();
    
    NinjaRunActivity activity = outer.activity;
	// The result code is set before finish, so any caller waiting on this activity's result
	// receives 2.
	activity.setResult(2);
    activity.finishActivity();
    activity.startActivity(new Intent(activity, StartActivity.class));
    activity.finish();
  }
}
