/*
 * Plays the sword sound and opens AchievementActivity from the game activity. GameThread.initGame
 * attaches it to the result screen's achievement button.
 */
package com.solbelor.NinjaRunDeluxe2;

import android.content.Intent;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.ui.Action;

final class AchievementCallback
  extends Action
{
  AchievementCallback(GameThread gameThread) {
	outer = gameThread;
}


  final GameThread outer;
  
  @Override
  public final void execute()
  {
    SoundEffects.playSword();
    outer.activity.startActivity(new Intent(outer.activity, AchievementActivity.class));
  }
}
