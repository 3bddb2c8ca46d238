/*
 * Handles the result screen's submit button. It plays the sword sound and shows the current score
 * in a new GameBox. The score is cast to int, which drops any fraction.
 */
package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.obj.ScoreBoard;
import com.solbelor.NinjaRunDeluxe.ui.Action;
import com.solbelor.gamebox.GameBox;

final class GameBoxCallback extends Action {
    final GameThread outer;

    GameBoxCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	SoundEffects.playSword();
	new GameBox(outer.activity).showScore(outer.activity, (int) ScoreBoard.currentScore);
    }
}
