package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.ui.Action;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;

/**
 * Performs the home button's handler, as a press would, so quit on the pause panel returns to
 * the start menu.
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
