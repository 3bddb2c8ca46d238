package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.audio.MusicPlayer;
import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.ui.Action;

final class StateToggleCallback extends Action {
    final GameThread outer;

    StateToggleCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	SoundEffects.playSword();
	// From state 1 it returns to play and sets the loop flag, and background music restarts only
	// if sound is on. From any other state it pauses the game.
	if (GameAssets.gameState == 1) {
	    GameAssets.gameState = 0;
	    outer.resumeLoop();
	    if (SoundEffects.enabled) {
		MusicPlayer.resumeBgMusic();
	    }
	} else {
	    outer.pause();
	}
    }
}
