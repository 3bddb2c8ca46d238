/*
 * Plays one-shot game sounds from a shared SoundPool on the music stream, at a volume read from
 * that stream when init runs. init stores the context, loads the fourteen clips and sets the
 * volume. Every play method checks enabled, then calls loadSounds, so a pool dropped by release is
 * rebuilt from the stored context before the clip plays once. Exceptions from loading or playing
 * are caught and dropped, so a failure produces no sound and no exception. MusicPlayer also reads
 * the public enabled flag to gate its tracks.
 */
package com.solbelor.NinjaRunDeluxe.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.NinjaRunDeluxe2.R;

public final class SoundEffects
{
  /**
   * Null before the first load and after release; loadSounds takes null as the signal to build a
   * new pool.
   */
  private static SoundPool soundPool = null;
  private static Context context = null;
  /**
   * When false, every play method here returns without sound, and MusicPlayer's pause and resume
   * calls stop acting.
   */
  public static boolean enabled = true;
  /**
   * Sound IDs returned by SoundPool.load and passed back to play. They belong to the pool that
   * issued them, so they are reassigned whenever the pool is rebuilt.
   */
  private static int jumpSound;
  private static int shootSound;
  private static int woopSound;
  private static int eatSound;
  private static int landSound;
  private static int swordSound;
  private static int enemyDieSound;
  private static int deadSound;
  private static int hurtSound;
  private static int changedSound;
  private static int changingSound;
  private static int bossHurtSound;
  private static int bossDieSound;
  private static int crowHurtSound;
  /**
   * A fraction of the stream's range, and 0 until init, so sounds played before init are silent.
   */
  private static float volume;

  /**
   * The volume is worked out once per init: music stream volume 3 of 15 gives 0.2.
   */
  public static void init(Context newContext)
  {
    // Stored first because loadSounds reads it, both here and on every later lazy reload.
    context = newContext;
    loadSounds();
    // Play volume is the music stream volume over its maximum.
    AudioManager audioManager = (AudioManager)newContext.getSystemService(Context.AUDIO_SERVICE);
    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  private static void loadSounds()
  {
    try
    {
      // Builds the pool only when none exists, so the calls from each play method cost just this
      // null check. If a load throws partway, the pool stays assigned and the remaining IDs keep
      // their earlier values.
      if (soundPool == null)
      {
        // At most 10 effects play at once, on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        jumpSound = soundPool.load(context, R.raw.jump, 1);
        shootSound = soundPool.load(context, R.raw.shoot, 2);
        woopSound = soundPool.load(context, R.raw.woop, 3);
        eatSound = soundPool.load(context, R.raw.eat, 4);
        landSound = soundPool.load(context, R.raw.land, 5);
        swordSound = soundPool.load(context, R.raw.sword, 6);
        enemyDieSound = soundPool.load(context, R.raw.enemy_die, 7);
        deadSound = soundPool.load(context, R.raw.dead, 8);
        hurtSound = soundPool.load(context, R.raw.hurt, 9);
        changedSound = soundPool.load(context, R.raw.changed, 10);
        changingSound = soundPool.load(context, R.raw.changing, 11);
        bossHurtSound = soundPool.load(context, R.raw.boss_hurt, 12);
        crowHurtSound = soundPool.load(context, R.raw.crow_hurt, 13);
        bossDieSound = soundPool.load(context, R.raw.boss_die, 14);
      }
    }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Every play method follows this pattern. Nothing happens while sound is disabled; otherwise the
   * pool is ensured and the clip plays once at priority 0 and normal rate.
   */
  public static void playBossHurt()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(bossHurtSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playBossDie()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(bossDieSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playCrowHurt()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(crowHurtSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playJump()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          // Jump alone uses uneven channels. Volume 0.1 plays left at 0.4 and right at 0.8.
          soundPool.play(jumpSound, volume * 4, volume * 8, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playShoot()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          // Shoot ignores the computed volume and plays at a fixed 0.1 on both channels, so the
          // stream volume read at init does not change it.
          soundPool.play(shootSound, 0.1F, 0.1F, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playWoop()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(woopSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playEat()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(eatSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playLand()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(landSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playSword()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(swordSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playEnemyDie()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(enemyDieSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playDead()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(deadSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playHurt()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(hurtSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playChanged()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(changedSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  public static void playChanging()
  {
    if (enabled)
    {
      loadSounds();
      if (soundPool != null)
        try
        {
          soundPool.play(changingSound, volume, volume, 0, 0, 1.0F);
          return;
        }
        catch (Exception ignored)
        {
        }
    }
  }

  /**
   * Frees the pool and sets it to null. The next play call rebuilds it through loadSounds, so
   * release alone does not keep sounds off; only enabled does.
   */
  public static void release()
  {
    if (soundPool != null)
    {
      soundPool.release();
      soundPool = null;
    }
  }
}
