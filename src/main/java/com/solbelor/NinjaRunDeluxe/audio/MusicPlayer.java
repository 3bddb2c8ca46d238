/*
 * Holds three looping players for the background, running and wind tracks; init creates them
 * together and releaseAll frees them together. The resume and pause calls act only while
 * SoundEffects.enabled is true and the player exists. pauseAll ignores that flag, so it also
 * silences tracks started before sound was turned off.
 */
package com.solbelor.NinjaRunDeluxe.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.NinjaRunDeluxe2.R;

public final class MusicPlayer
{
  private static MediaPlayer bgMusic = null;
  private static MediaPlayer runMusic = null;
  private static MediaPlayer windMusic = null;
  private static Context context = null;

  public static void init(Context newContext)
  {
    // Only the first context is kept; later init calls reuse it to create the players.
    if (context == null)
      context = newContext;
    bgMusic = MediaPlayer.create(context, R.raw.bg);
    bgMusic.setLooping(true);
    // Background plays at 0.2 on both channels, under the 0.5 of the run and wind tracks.
    bgMusic.setVolume(0.2F, 0.2F);
    runMusic = MediaPlayer.create(context, R.raw.run);
    runMusic.setLooping(true);
    runMusic.setVolume(0.5F, 0.5F);
    windMusic = MediaPlayer.create(context, R.raw.wind);
    windMusic.setLooping(true);
    windMusic.setVolume(0.5F, 0.5F);
  }

  public static void pauseAll()
  {
    if ((bgMusic != null) && (bgMusic.isPlaying()))
      bgMusic.pause();
    if ((runMusic != null) && (runMusic.isPlaying()))
      runMusic.pause();
    if ((windMusic != null) && (windMusic.isPlaying()))
      windMusic.pause();
  }

  public static void resumeBgMusic()
  {
    if ((SoundEffects.enabled) && (bgMusic != null) && (!bgMusic.isPlaying()))
      bgMusic.start();
  }

  public static void pauseRunMusic()
  {
    if ((SoundEffects.enabled) && (runMusic != null) && (runMusic.isPlaying()))
      runMusic.pause();
  }

  public static void resumeRunMusic()
  {
    if ((SoundEffects.enabled) && (runMusic != null) && (!runMusic.isPlaying()))
      runMusic.start();
  }

  public static void resumeWindMusic()
  {
    if ((SoundEffects.enabled) && (windMusic != null) && (!windMusic.isPlaying()))
      windMusic.start();
  }

  public static void pauseWindMusic()
  {
    if ((SoundEffects.enabled) && (windMusic != null) && (windMusic.isPlaying()))
      windMusic.pause();
  }

  public static void releaseAll()
  {
    // Each player is stopped, released and set to null, so pause and resume calls do nothing until
    // init runs again.
    if (bgMusic != null)
    {
      bgMusic.stop();
      bgMusic.release();
      bgMusic = null;
    }
    if (runMusic != null)
    {
      runMusic.stop();
      runMusic.release();
      runMusic = null;
    }
    if (windMusic != null)
    {
      windMusic.stop();
      windMusic.release();
      windMusic = null;
    }
  }
}
