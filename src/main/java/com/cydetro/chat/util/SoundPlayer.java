/*
 * Holds one shared MediaPlayer. release() stops, resets and frees it, then clears the field, and
 * does nothing when none exists.
 */
package com.cydetro.chat.util;

import android.media.MediaPlayer;

public final class SoundPlayer
{
  public static MediaPlayer player;

  public static void release()
  {
    if (player != null)
    {
      player.stop();
      player.reset();
      player.release();
      player = null;
    }
  }
}
