/*
 * When the crop view calls a(), this schedules a scroll-back 300 ms later, but only while the crop
 * layout is marked collapsed.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TimerScheduler;

final class CropLoadListener implements com.yalantis.ucrop.view.e {
  final SelectPictureFragment picker;

  CropLoadListener(SelectPictureFragment picker) {
    this.picker = picker;
  }

  @Override
  public void a() {
    if (picker.collapsed) {
      TimerScheduler.schedule(new DelayedScrollTask(this),
          300L);
    }
  }
}
