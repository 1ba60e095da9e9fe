/*
 * Acts on scroll state changes of the moments list. At value 0 it preloads images for the range
 * saved by ScrollPositionListener2, and at value 1 it hides any open button row; other values are
 * ignored.
 */
package com.cydetro.chat.activity;

import android.view.View;

import com.cydetro.chat.view.IntValueCallback;

final class ScrollStateListener2 implements IntValueCallback {
 final MyMomentsProfileActivity activity;

 ScrollStateListener2(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onValueChanged(int value) {
  if (value == 0) {
   activity.preloadImages(activity.unusedCountA, activity.unusedCountB);
  } else if (value == 1) {
   if (activity.topLayout != null) {
    activity.topLayout.setVisibility(View.GONE);
   }
  }
 }
}
