/*
 * Handles the top bar's right action. It takes the cropped bitmap, keeps a copy scaled by
 * AppUtils.scaleBitmap with 1080 on the picker, and opens the filter screen with the current tag
 * name.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentFilterActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarCallback;

final class FilterOpenCallback implements TopBarCallback {
  final SelectPictureFragment picker;

  FilterOpenCallback(SelectPictureFragment picker) {
    this.picker = picker;
  }

  @Override
  public void onAction() {
    Bitmap bitmap = picker.getCroppedBitmap();
    // With no cropped bitmap the action does nothing, and no screen opens.
    if (bitmap != null) {
      picker.pendingBitmap = AppUtils.scaleBitmap(bitmap, 1080);
      Intent newIntent = new Intent(picker.getActivity(), NewMomentFilterActivity.class);
      // The host must be a NewMomentTabActivity; any other host fails here with a
      // ClassCastException.
      newIntent.putExtra("newmomenttagname",
          ((NewMomentTabActivity) picker.getActivity()).getTagName());
      ActivityTracker.getInstance().startTrackedActivity(picker.getActivity(), newIntent);

      picker.hostActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out2);
    }
  }
}
