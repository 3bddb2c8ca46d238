/*
 * Makes the player slide when GameThread routes a left swipe here. In tutorial mode (playMode 0)
 * at step 5, it also reports the slide to Tutorial.
 */
package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.ui.Action;

final class CoinCallback extends Action {
    final GameThread outer;

    CoinCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	outer.gameWorld.player.slide();
	if (GameAssets.playMode == 0 && Tutorial.step == 5) {
	    Tutorial.slideDone();
	}
    }
}
