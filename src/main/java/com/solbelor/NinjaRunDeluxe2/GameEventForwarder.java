/*
 * Receives achievement events after GameThread.initGame registers it through
 * AchievementManager.dispatchEvent, and shows each one on the game thread's hud.
 */
package com.solbelor.NinjaRunDeluxe2;

import com.solbelor.NinjaRunDeluxe.achievement.Achievement;
import com.solbelor.NinjaRunDeluxe.achievement.AchievementEvent;

final class GameEventForwarder implements AchievementEvent {
    final GameThread outer;

    GameEventForwarder(GameThread gameThread) {
	outer = gameThread;
    }

    @Override
    public final void onAchievement(Achievement achievement) {
	outer.hud.showAchievement(achievement);
    }
}
