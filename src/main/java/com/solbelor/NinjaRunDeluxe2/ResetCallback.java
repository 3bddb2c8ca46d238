/*
 * Handles the try-again button. It plays the sword sound, hides the activity's overlay and
 * restarts play through GameThread.resetGame, leaving the game in state 0.
 */
package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.ui.Action;

final class ResetCallback
  extends Action
{
  ResetCallback(GameThread gameThread) {
	outer = gameThread;
}


	final GameThread outer;

  @Override
  public final void execute()
  {
    SoundEffects.playSword();
    outer.activity.hideOverlay();
    outer.resetGame();
    GameAssets.gameState = 0;
  }
}
