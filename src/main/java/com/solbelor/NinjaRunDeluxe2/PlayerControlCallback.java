package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.ui.Action;

final class PlayerControlCallback extends Action {
    final GameThread outer;

    PlayerControlCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	// A tap while airborne in player state 2 lands the player. A tap while grounded and touching,
	// outside state 4, jumps instead.
	if (outer.gameWorld.player.airborne && outer.gameWorld.player.state == 2) {
	    outer.gameWorld.player.dive();
	    if (GameAssets.playMode == 0 && Tutorial.step == 6) {
		Tutorial.diveDone();
	    }
	} else if (!outer.gameWorld.player.airborne && outer.gameWorld.player.touching
		&& outer.gameWorld.player.state != 4) {
	    outer.gameWorld.player.jump();
	    if (GameAssets.playMode == 0) {
		// The step checks are not exclusive. If jumpDone moves step to 2, the jumps check runs
		// during the same tap.
		if (Tutorial.step == 1) {
		    Tutorial.jumpDone();
		}
		// Step 2 only advances once the player has made exactly two jumps.
		if (Tutorial.step == 2 && outer.gameWorld.player.jumps == 2) {
		    Tutorial.jumpsInARowDone();
		}
	    }
	}
    }
}
