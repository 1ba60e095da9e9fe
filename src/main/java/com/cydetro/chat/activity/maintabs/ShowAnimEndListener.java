/*
 * Runs after the crop layout is shown again. It resets the offset to fully open, clears flinging
 * and collapsed, and re-enables cropping. It also schedules a scroll to the picked grid position
 * 300 ms later.
 */
package com.cydetro.chat.activity.maintabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import chat.log.TimerScheduler;

final class ShowAnimEndListener extends AnimatorListenerAdapter {
  final SelectPictureFragment picker;
  final int position;

  ShowAnimEndListener(SelectPictureFragment picker, int position) {
    this.picker = picker;
    this.position = position;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    try {
      TimerScheduler.schedule(new ScrollToPositionTask(this),
          300L);
      // The timer task is only scheduled above, so these resets take effect before its scroll
      // runs.
      picker.scrollOffset = 0;
      picker.flinging = false;
      picker.collapsed = false;
      picker.setCropEnabled(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
