/*
 * Connects the photo grid's selection callbacks to the picker. Picking a photo starts the crop
 * swap animation; cancelling schedules a scroll-back 300 ms later that also re-enables cropping.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TimerScheduler;

import com.cydetro.chat.adapter.PhotoSelectionListener;

final class PickerItemListener implements PhotoSelectionListener {
  final SelectPictureFragment picker;

  PickerItemListener(SelectPictureFragment picker) {
    this.picker = picker;
  }

  @Override
  public void onPhotoSelected(String imagePath, int position) {
    picker.cropPictureAnimated(imagePath, position);
  }

  @Override
  public void onSelectionCancel() {
    // delayed scroll
    TimerScheduler.schedule(new DelayedScrollAndShowTask(this),
        300L);
  }
}
