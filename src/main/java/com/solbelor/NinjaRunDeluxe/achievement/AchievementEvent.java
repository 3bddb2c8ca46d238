package com.solbelor.NinjaRunDeluxe.achievement;

/**
 * Told of every tier that unlocks during play.
 */
public interface AchievementEvent {
    void onAchievement(Achievement achievement);
}
