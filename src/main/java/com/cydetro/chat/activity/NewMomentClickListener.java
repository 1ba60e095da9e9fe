/*
 * Opens the new moment screen from the top bar action through ActivityTracker, with request code
 * 132.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarCallback;

final class NewMomentClickListener implements TopBarCallback {
 final MyMomentsProfileActivity activity;

 NewMomentClickListener(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onAction() {
  Intent intent = new Intent(activity, NewMomentTabActivity.class);
  ActivityTracker.getInstance().startTrackedActivityForResult(activity, intent,
    132);
  // The slide transition is set right after the start call, because Android applies
  // overridePendingTransition to the transition just requested.
  activity.overridePendingTransition(R.anim.slide_bottom_in,
    R.anim.slide_top_out2);
 }
}
