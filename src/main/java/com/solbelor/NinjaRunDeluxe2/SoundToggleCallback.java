/*
 * Toggles sound effects from the result screen's sound button. It swaps the button image to match
 * the new setting and saves that setting in Preferences, so it outlasts the session.
 */
package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.audio.SoundEffects;
import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe.ui.Action;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;
import com.solbelor.common.storage.Preferences;

final class SoundToggleCallback extends Action {
    final GameThread outer;

    SoundToggleCallback(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void execute() {
	SoundEffects.playSword();
	// The image shows the state after the press. If sound was on, both images become voice-off and
	// sound is disabled. If sound was off, both become voice-on and it is enabled.
	if (SoundEffects.enabled) {
	    ResultScreen.soundButton.setImages(GameAssets.voiceOffBitmap, GameAssets.voiceOffBitmap);
	    SoundEffects.enabled = false;
	} else {
	    ResultScreen.soundButton.setImages(GameAssets.voiceOnBitmap, GameAssets.voiceOnBitmap);
	    SoundEffects.enabled = true;
	}
	// Saved under NINJIA_SOUND, the same key GameThread.pause reads to pick the button image.
	Preferences.putBoolean(outer.activity, "NINJIA_SOUND", SoundEffects.enabled);
    }
}
