/*
 * Reacts to the list's trigger for more content. When the activity's refreshing flag is set, it
 * shows the loading row and schedules CommentVisibilityDelayRunnable 500 ms later; otherwise it
 * hides the loading row.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class CommentVisibilityListener implements TriggerCallback {
 final MyMomentsProfileActivity activity;

 CommentVisibilityListener(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onTrigger() {
  // ProfileLoadHandler clears refreshing when a load came back short, so no further load is
  // started.
  if (activity.refreshing) {
   activity.loadLayout.setVisibility(View.VISIBLE);
   new Handler().postDelayed(new CommentVisibilityDelayRunnable(this),
     500L);
  } else {
   activity.loadLayout.setVisibility(View.GONE);
  }
 }
}
