package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.ui.Action;

final class UpdateCallback extends Action {
    final GameThread outer;

    UpdateCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	// Throws a dart. During tutorial step 3, this also moves the tutorial on to wait for a
	// swipe.
	outer.gameWorld.player.throwDart();
	if (GameAssets.playMode == 0 && Tutorial.step == 3) {
	    Tutorial.dartDone();
	}
    }
}
