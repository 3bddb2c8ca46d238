package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.ui.Action;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;

/**
 * Only makes the home button visible. Game state is left unchanged.
 */
final class StageCallback extends Action {
    final GameThread outer;

    StageCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	ResultScreen.homeButton.show();
    }
}
