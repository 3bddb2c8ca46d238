/*
 * Keeps nine achievement groups in a static map keyed 1 to 9. init builds each group from a stored
 * counter and a ladder of tiers with rising thresholds. init must run before dispatchEvent,
 * getAllAchievements or updateProgress, since all three read the map it fills. Game code then
 * either passes events to every group through dispatchEvent or sets all counters at once through
 * updateProgress. getSavedStates rereads the stored counters as "key:value" strings, and queueSave
 * and flushSaves batch integer preference writes into one pass.
 */
package com.solbelor.NinjaRunDeluxe.achievement;

import android.content.Context;

import com.solbelor.NinjaRunDeluxe2.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AchievementManager
{
  /**
   * Maps Integer keys 1 to 9 to AchievementGroup objects. updateProgress picks each group by these
   * numbers, so renumbering a group in init must be mirrored there.
   */
  private static HashMap groups = new HashMap();
  /**
   * Maps each preference key to its last queued value. The static block below creates it, so it is
   * never null when queueSave or flushSaves runs.
   */
  private static HashMap pendingSaves;
  /**
   * Each counter starts at -1, the same default that init and getSavedStates pass when the
   * preference key is absent.
   */
  private static int dartKillCount = -1;
  private static int platformJumpCount = -1;
  private static int highSpeedRunCount = -1;
  private static int totalJumpCount = -1;
  private static int totalKillCount = -1;
  private static int totalBirdsKillCount = -1;
  private static int totalBossesKillCount = -1;
  private static int totalRunCount = -1;
  private static int finishAllCount = -1;

  /**
   * Set to true at the end of init, so a second init call returns without touching the map or the
   * counters.
   */
  public static boolean initialized = false;
  /**
   * Only read in this class, by updateProgress, which passes it to the finish-all group once it
   * equals 8.
   */
  public static int completedCount = 0;

  public static final void init(Context context)
  {
    if (!initialized)
    {
      // Counters are loaded before the groups are built because each group constructor receives
      // its current count. A missing key yields -1.
      dartKillCount = PreferenceStore.getInt(context, "dart_kill", -1);
      platformJumpCount = PreferenceStore.getInt(context, "platfrom_jump", -1);
      highSpeedRunCount = PreferenceStore.getInt(context, "high_speed_run", -1);
      totalKillCount = PreferenceStore.getInt(context, "total_kill", -1);
      totalJumpCount = PreferenceStore.getInt(context, "total_jump", -1);
      totalRunCount = PreferenceStore.getInt(context, "total_run", -1);
      totalBirdsKillCount = PreferenceStore.getInt(context, "total_birds_kill", -1);
      totalBossesKillCount = PreferenceStore.getInt(context, "total_bosses_kill", -1);
      finishAllCount = PreferenceStore.getInt(context, "finish_all", -1);

      // Tiers are added in ascending threshold order, here dart kills 1, 4, 7 and 10. Each tier
      // has its own title resource and the shared dart-kill description formatted with its
      // threshold.
      AchievementGroup achievementGroup = new AchievementGroup(dartKillCount, "dart_kill");
      achievementGroup.add(dartKillAchievement(1, R.string.achi_title_dart_kill_1, context));
      achievementGroup.add(dartKillAchievement(4, R.string.achi_title_dart_kill_2, context));
      achievementGroup.add(dartKillAchievement(7, R.string.achi_title_dart_kill_3, context));
      achievementGroup.add(dartKillAchievement(10, R.string.achi_title_dart_kill_4, context));
      groups.put(Integer.valueOf(1), achievementGroup);
      achievementGroup = new AchievementGroup(platformJumpCount, "platfrom_jump");
      achievementGroup.add(platformJumpAchievement(2, R.string.achi_title_platform_jump_1, context));
      achievementGroup.add(platformJumpAchievement(3, R.string.achi_title_platform_jump_2, context));
      achievementGroup.add(platformJumpAchievement(4, R.string.achi_title_platform_jump_3, context));
      groups.put(Integer.valueOf(2), achievementGroup);
      achievementGroup = new AchievementGroup(highSpeedRunCount, "high_speed_run");
      achievementGroup.add(highSpeedRunAchievement(1000, R.string.achi_title_high_speed_run_1, context));
      achievementGroup.add(highSpeedRunAchievement(3000, R.string.achi_title_high_speed_run_2, context));
      achievementGroup.add(highSpeedRunAchievement(8000, R.string.achi_title_high_speed_run_3, context));
      achievementGroup.add(highSpeedRunAchievement(15000, R.string.achi_title_high_speed_run_4, context));
      groups.put(Integer.valueOf(3), achievementGroup);
      achievementGroup = new AchievementGroup(totalJumpCount, "total_jump");
      achievementGroup.add(totalJumpAchievement(30, R.string.achi_title_total_jump_1, context));
      achievementGroup.add(totalJumpAchievement(80, R.string.achi_title_total_jump_2, context));
      achievementGroup.add(totalJumpAchievement(150, R.string.achi_title_total_jump_3, context));
      groups.put(Integer.valueOf(4), achievementGroup);
      achievementGroup = new AchievementGroup(totalKillCount, "total_kill");
      achievementGroup.add(totalKillAchievement(30, R.string.achi_title_total_kill_1, context));
      achievementGroup.add(totalKillAchievement(100, R.string.achi_title_total_kill_2, context));
      achievementGroup.add(totalKillAchievement(200, R.string.achi_title_total_kill_3, context));
      groups.put(Integer.valueOf(5), achievementGroup);
      achievementGroup = new AchievementGroup(totalBirdsKillCount, "total_birds_kill");
      achievementGroup.add(totalBirdsKillAchievement(20, R.string.achi_title_total_kill_birds_1, context));
      achievementGroup.add(totalBirdsKillAchievement(40, R.string.achi_title_total_kill_birds_2, context));
      achievementGroup.add(totalBirdsKillAchievement(60, R.string.achi_title_total_kill_birds_3, context));
      groups.put(Integer.valueOf(6), achievementGroup);
      achievementGroup = new AchievementGroup(totalBossesKillCount, "total_bosses_kill");
      achievementGroup.add(totalBossesKillAchievement(1, R.string.achi_title_total_kill_boss_1, context));
      achievementGroup.add(totalBossesKillAchievement(2, R.string.achi_title_total_kill_boss_2, context));
      achievementGroup.add(totalBossesKillAchievement(3, R.string.achi_title_total_kill_boss_3, context));
      groups.put(Integer.valueOf(7), achievementGroup);
      achievementGroup = new AchievementGroup(totalRunCount, "total_run");
      achievementGroup.add(totalRunAchievement(3000, R.string.achi_title_total_run_1, context));
      achievementGroup.add(totalRunAchievement(9000, R.string.achi_title_total_run_2, context));
      achievementGroup.add(totalRunAchievement(12000, R.string.achi_title_total_run_3, context));
      achievementGroup.add(totalRunAchievement(20000, R.string.achi_title_total_run_4, context));
      groups.put(Integer.valueOf(8), achievementGroup);
      // The finish-all group has a single tier with threshold 8, equal to the number of other
      // groups. It calls createTier directly because its description has no category helper.
      achievementGroup = new AchievementGroup(finishAllCount, "finish_all");
      achievementGroup.add(createTier(8, R.string.achi_title_king_of_ninjia, R.string.achi_title_king_of_ninjia_desc, context));
      groups.put(Integer.valueOf(9), achievementGroup);
      // Set last, so if building any tier throws, a later init call runs again and its put calls
      // replace the groups already stored.
      initialized = true;
    }
  }

  /**
   * Hands the same event to each group in the map. Before init the map is empty, so this does
   * nothing.
   */
  public static final void dispatchEvent(AchievementEvent event)
  {
    Iterator iterator = groups.keySet().iterator();

    while (iterator.hasNext())
    {
      int i = ((Integer)iterator.next()).intValue();
      ((AchievementGroup)groups.get(Integer.valueOf(i))).dispatchEvent(event);
    }
  }

  /**
   * Rereads all nine counters from preferences, overwriting the static fields as it goes, and
   * returns them as "key:value" strings in a fixed order. For example, 30 stored kills give
   * "total_kill:30", and a never-written key gives "dart_kill:-1". The order differs from init:
   * platform jumps come first and dart kills sixth. The groups themselves are not touched, so
   * their progress stays as it was.
   */
  public static final List getSavedStates(Context context)
  {
    List states = new ArrayList();
    platformJumpCount = PreferenceStore.getInt(context, "platfrom_jump", -1);
    states.add("platfrom_jump:" + platformJumpCount);
    highSpeedRunCount = PreferenceStore.getInt(context, "high_speed_run", -1);
    states.add("high_speed_run:" + highSpeedRunCount);
    totalKillCount = PreferenceStore.getInt(context, "total_kill", -1);
    states.add("total_kill:" + totalKillCount);
    totalJumpCount = PreferenceStore.getInt(context, "total_jump", -1);
    states.add("total_jump:" + totalJumpCount);
    totalRunCount = PreferenceStore.getInt(context, "total_run", -1);
    states.add("total_run:" + totalRunCount);
    dartKillCount = PreferenceStore.getInt(context, "dart_kill", -1);
    states.add("dart_kill:" + dartKillCount);
    totalBirdsKillCount = PreferenceStore.getInt(context, "total_birds_kill", -1);
    states.add("total_birds_kill:" + totalBirdsKillCount);
    totalBossesKillCount = PreferenceStore.getInt(context, "total_bosses_kill", -1);
    states.add("total_bosses_kill:" + totalBossesKillCount);
    finishAllCount = PreferenceStore.getInt(context, "finish_all", -1);
    states.add("finish_all:" + finishAllCount);
    return states;
  }

  /**
   * Concatenates each group's achievement list into a new list, which is empty before init. The
   * order follows the HashMap's key iteration, which that class does not promise to be 1 to 9.
   */
  public static final ArrayList getAllAchievements()
  {
    ArrayList achievements = new ArrayList();

    Iterator iterator = groups.keySet().iterator();

    while (iterator.hasNext())
    {
      int i = ((Integer)iterator.next()).intValue();
      achievements.addAll(((AchievementGroup)groups.get(Integer.valueOf(i))).getAchievements());
    }
    return achievements;
  }

  // The argument order differs from the group keys: kills come before jumps, and the total run before the bird and boss kills.
  public static final void updateProgress(int dartKills, int platformJumps, int highSpeedRun, int totalKills, int totalJumps, int totalRun, int birdsKilled, int bossesKilled)
  {
    ((AchievementGroup)groups.get(Integer.valueOf(1))).setProgress(dartKills);
    ((AchievementGroup)groups.get(Integer.valueOf(2))).setProgress(platformJumps);
    ((AchievementGroup)groups.get(Integer.valueOf(3))).setProgress(highSpeedRun);
    ((AchievementGroup)groups.get(Integer.valueOf(4))).setProgress(totalJumps);
    ((AchievementGroup)groups.get(Integer.valueOf(5))).setProgress(totalKills);
    ((AchievementGroup)groups.get(Integer.valueOf(6))).setProgress(birdsKilled);
    ((AchievementGroup)groups.get(Integer.valueOf(7))).setProgress(bossesKilled);
    ((AchievementGroup)groups.get(Integer.valueOf(8))).setProgress(totalRun);
    // The finish-all group is only updated once completedCount reaches 8.
    if (completedCount == 8)
      ((AchievementGroup)groups.get(Integer.valueOf(9))).setProgress(completedCount);
  }

  /**
   * Each of the eight category helpers below fixes only the description resource for its group and
   * leaves the threshold and title to the caller. Adding a tier to a category therefore needs only
   * another add call in init.
   */
  private static final Achievement dartKillAchievement(int threshold, int titleId, Context context)
  {
    return createTier(threshold, titleId, R.string.achi_title_dart_kill_desc, context);
  }

  private static final Achievement platformJumpAchievement(int threshold, int titleId, Context context)
  {
    return createTier(threshold, titleId, R.string.achi_title_platform_jump_desc, context);
  }

  private static final Achievement highSpeedRunAchievement(int threshold, int titleId, Context context)
  {
    return createTier(threshold, titleId, R.string.achi_title_high_speed_run_desc, context);
  }

  private static final Achievement totalJumpAchievement(int threshold, int titleId, Context context)
  {
    return createTier(threshold, titleId, R.string.achi_title_total_jump_desc, context);
  }

  private static final Achievement totalKillAchievement(int threshold, int titleId, Context context)
  {
    return createTier(threshold, titleId, R.string.achi_title_total_kill_desc, context);
  }

  private static final Achievement totalBirdsKillAchievement(int threshold, int titleId, Context context)
  {
    return createTier(threshold, titleId, R.string.achi_title_total_kill_birds_desc, context);
  }

  private static final Achievement totalBossesKillAchievement(int threshold, int titleId, Context context)
  {
    return createTier(threshold, titleId, R.string.achi_title_total_kill_boss_desc, context);
  }

  private static final Achievement totalRunAchievement(int threshold, int titleId, Context context)
  {
    return createTier(threshold, titleId, R.string.achi_title_total_run_desc, context);
  }

  /**
   * Builds one tier. The title is the resolved string resource, and the description is the
   * category text with the tier's threshold substituted, for example 3000 for the first total-run
   * tier. Strings are resolved once here, so stored titles keep the language that was active
   * during init.
   */
  private static final AchievementTier createTier(int threshold, int titleId, int descriptionId, Context context)
  {
    AchievementTier achievementTier = new AchievementTier();
    achievementTier.threshold = threshold;
    achievementTier.title = context.getString(titleId);
    achievementTier.description = StringUtil.format(context.getString(descriptionId), Integer.valueOf(achievementTier.threshold));
    return achievementTier;
  }

  /**
   * Records a value to write later. Queuing the same key twice keeps only the second value, since
   * the map holds one entry per key. Nothing reaches preferences until flushSaves.
   */
  public static final void queueSave(String key, int value)
  {
    pendingSaves.put(key, Integer.valueOf(value));
  }

  /**
   * Writes every queued key with PreferenceStore.putInt, then empties the queue so the next flush
   * writes only newer entries. With nothing queued it returns without writing. Values replace
   * stored ones rather than adding to them, so a queued 5 overwrites a stored 12.
   */
  public static final void flushSaves(Context context)
  {
    if (pendingSaves.size() > 0)
    {
      Iterator iterator = pendingSaves.keySet().iterator();

      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        PreferenceStore.putInt(context, key, ((Integer)pendingSaves.get(key)).intValue());
      }
      pendingSaves.clear();
    }
  }

  /**
   * Creates the pending-save map when the class loads, before any static method can run.
   */
  static
  {
    pendingSaves = new HashMap();
  }
}
