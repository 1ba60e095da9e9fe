/*
 * Switches the picker grid into selection mode whenever a finger touches down on the crop layout.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.MotionEvent;
import android.view.View;

final class CropTouchListener implements View.OnTouchListener {
  final SelectPictureFragment picker;

  CropTouchListener(SelectPictureFragment picker) {
    this.picker = picker;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        picker.pickerAdapter.setInSelectionMode(true);
        break;

      default:
        break;
    }
    // Returning false leaves the event unconsumed, so the crop layout's own touch handling still
    // runs.
    return false;
  }
}
