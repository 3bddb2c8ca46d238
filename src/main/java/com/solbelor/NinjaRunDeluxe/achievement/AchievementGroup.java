package com.solbelor.NinjaRunDeluxe.achievement;

import java.util.ArrayList;

/**
 * Tiers of one counter, in rising threshold order, with the best count seen so far and the
 * preference key that count is saved under.
 */
public final class AchievementGroup {
    private final ArrayList<AchievementTier> tiers = new ArrayList<AchievementTier>();
    private final String key;
    // -1 means the count was never saved.
    private int progress;
    private AchievementEvent listener;
    private boolean completed;

    public AchievementGroup(int saved, String key) {
        this.progress = saved;
        this.key = key;
    }

    /**
     * A tier the saved count already reaches starts unlocked, without telling the listener.
     */
    public void add(Achievement achievement) {
        AchievementTier tier = (AchievementTier) achievement;
        tier.unlocked = progress >= tier.threshold;
        tiers.add(tier);
    }

    public ArrayList<AchievementTier> getAchievements() {
        return tiers;
    }

    public void dispatchEvent(AchievementEvent event) {
        listener = event;
    }

    public void setProgress(int value) {
        // Only a higher count is kept and queued for saving; a run's lower count changes nothing.
        if (value > progress) {
            progress = value;
            AchievementManager.queueSave(key, value);
            for (AchievementTier tier : tiers) {
                if (!tier.unlocked && progress >= tier.threshold) {
                    tier.unlocked = true;
                    if (listener != null) {
                        listener.onAchievement(tier);
                    }
                }
            }
        }
        // A full group counts once, also when it was already full from the saved count.
        if (!completed && allUnlocked()) {
            completed = true;
            AchievementManager.completedCount++;
        }
    }

    private boolean allUnlocked() {
        for (AchievementTier tier : tiers) {
            if (!tier.unlocked) {
                return false;
            }
        }
        return true;
    }
}
