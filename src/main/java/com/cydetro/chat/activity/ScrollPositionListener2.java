/*
 * Records the visible range of the moments list on each scroll. unusedCountA gets the first
 * visible item and unusedCountB the position just past the last, so first 5 with 4 visible gives 5
 * and 9; ScrollStateListener2 reads both.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TwoIntCallback;

final class ScrollPositionListener2 implements TwoIntCallback {
 final MyMomentsProfileActivity activity;

 ScrollPositionListener2(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onScrolled(int firstVisibleItem, int visibleItemCount) {
  activity.unusedCountA = firstVisibleItem;
  activity.unusedCountB = firstVisibleItem + visibleItemCount;
 }
}
