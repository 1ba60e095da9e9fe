package com.cydetro.chat.activity;

import android.app.Activity;

import com.cydetro.chat.view.TopBarCallback;

final class TopBarBackListener implements TopBarCallback {
 final MyMomentsProfileActivity activity;

 TopBarBackListener(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onAction() {
  // RESULT_OK must be set before finish to reach the caller.
  activity.setResult(Activity.RESULT_OK);
  activity.finish();
 }
}
