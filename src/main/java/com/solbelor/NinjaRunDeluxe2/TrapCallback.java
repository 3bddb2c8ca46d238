package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.ui.Action;

final class TrapCallback extends Action {
    final GameThread outer;

    TrapCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	// A right swipe makes the player dash. During tutorial step 4, it also advances the tutorial.
	outer.gameWorld.player.dash();
	if (GameAssets.playMode == 0 && Tutorial.step == 4) {
	    Tutorial.dashDone();
	}
    }
}
