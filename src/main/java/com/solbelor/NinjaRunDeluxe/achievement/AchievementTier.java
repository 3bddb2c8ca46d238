package com.solbelor.NinjaRunDeluxe.achievement;

/**
 * An achievement earned once its group's count reaches threshold.
 */
public final class AchievementTier extends Achievement {
    public int threshold;
}
