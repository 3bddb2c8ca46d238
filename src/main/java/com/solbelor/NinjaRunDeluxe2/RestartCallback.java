package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.ui.Action;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;

/**
 * Hides the activity's overlay and performs the pause button's handler, as a press would, so resume
 * on the pause panel resumes play.
 */
final class RestartCallback extends Action {
    final GameThread outer;

    RestartCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	outer.activity.hideOverlay();
	ResultScreen.pauseButton.show();
    }
}
