/*
 * Robolectric tests of achievement progress. One test drives an AchievementGroup directly: tiers
 * unlock as the count rises, only new unlocks reach the listener, and only higher counts are
 * queued for saving. The other test drives all groups through AchievementManager.updateProgress.
 * There the king title unlocks only once the eight other groups are complete. Saves reach
 * PreferenceStore only when flushSaves runs, so each check reads the preferences after a flush.
 */
package com.solbelor.NinjaRunDeluxe.achievement;

import static org.junit.Assert.*;

import android.content.Context;

import com.solbelor.NinjaRunDeluxe2.R;
import com.solbelor.util.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class AchievementRulesTest {
    private Context c;
    private final List<Achievement> told = new ArrayList<>();

    @Before
    public void setUp() {
        c = RuntimeEnvironment.getApplication();
        AchievementManager.flushSaves(c); // drop what earlier tests queued
        // The manager's state is static, so each test clears initialized and completedCount before
        // it starts.
        AchievementManager.initialized = false;
        AchievementManager.completedCount = 0;
    }

    /**
     * Only the threshold is set; every other tier field keeps its default.
     */
    private static AchievementTier tier(int threshold) {
        AchievementTier t = new AchievementTier();
        t.threshold = threshold;
        return t;
    }

    @Test
    public void groupUnlocksReachedTiersOnceAndQueuesOnlyHigherCounts() {
        AchievementGroup g = new AchievementGroup(5, "rule_key");
        AchievementTier t4 = tier(4), t7 = tier(7), t9 = tier(9);
        g.add(t4);
        g.add(t7);
        g.add(t9);
        // The listener is added after the saved count of 5 has unlocked tier 4, and tier 4 is
        // never told, so unlocks the starting count already reached are not announced.
        g.dispatchEvent(told::add);
        assertTrue("saved count 5 reaches tier 4", t4.unlocked);
        assertFalse(t7.unlocked);

        // A count of 3 is below the saved 5, so nothing is queued and the key still reads the
        // default -1 after the flush.
        g.setProgress(3);
        AchievementManager.flushSaves(c);
        assertEquals("a lower count is not queued", -1, PreferenceStore.getInt(c, "rule_key", -1));
        assertTrue(told.isEmpty());

        // A count of 8 passes threshold 7 but not 9, so the group is not yet complete and
        // completedCount stays 0.
        g.setProgress(8);
        assertTrue(t7.unlocked);
        assertFalse(t9.unlocked);
        assertEquals(0, AchievementManager.completedCount);
        g.setProgress(10);
        assertTrue(t9.unlocked);
        assertEquals("each new unlock told once, t4 never", List.of(t7, t9), told);
        assertEquals(1, AchievementManager.completedCount);
        // A count of 12 is past the last tier, so nothing new is told and the group is not counted
        // again. The higher count is still queued, and the flush writes 12.
        g.setProgress(12);
        assertEquals(2, told.size());
        assertEquals("a full group counts once", 1, AchievementManager.completedCount);
        AchievementManager.flushSaves(c);
        assertEquals(12, PreferenceStore.getInt(c, "rule_key", -1));
    }

    @Test
    public void kingUnlocksOnlyOnceTheOtherEightGroupsAreComplete() {
        AchievementManager.init(c);
        AchievementManager.dispatchEvent(told::add);
        String king = c.getString(R.string.achi_title_king_of_ninjia);
        // every group full except bosses (2 of 3)
        AchievementManager.updateProgress(10, 4, 15000, 200, 150, 20000, 60, 2);
        // Seven groups are full, so completedCount is 7 and none of the told unlocks carries the
        // king title.
        assertEquals(7, AchievementManager.completedCount);
        for (Achievement a : told)
            assertNotEquals(king, a.title);
        AchievementManager.flushSaves(c);
        // each argument goes to its own group's key
        String[] keys = { "dart_kill", "platfrom_jump", "high_speed_run", "total_kill", "total_jump",
                "total_run", "total_birds_kill", "total_bosses_kill", "finish_all" };
        // The finish_all key reads -1 here: with seven groups complete, nothing has been written
        // under it yet.
        int[] want = { 10, 4, 15000, 200, 150, 20000, 60, 2, -1 };
        for (int i = 0; i < keys.length; i++)
            assertEquals(keys[i], want[i], PreferenceStore.getInt(c, keys[i], -1));

        // A third boss completes the eighth group, so the king title is the last unlock told, and
        // finish_all is saved as 8.
        AchievementManager.updateProgress(10, 4, 15000, 200, 150, 20000, 60, 3);
        assertEquals(king, told.get(told.size() - 1).title);
        AchievementManager.flushSaves(c);
        assertEquals(8, PreferenceStore.getInt(c, "finish_all", -1));
        int count = told.size();
        // The same progress again unlocks nothing new, so the told list keeps its size.
        AchievementManager.updateProgress(10, 4, 15000, 200, 150, 20000, 60, 3);
        assertEquals("no unlock is told twice", count, told.size());
    }
}
