package com.cydetro.chat.activity;

import android.support.v4.widget.bn;

/**
 * Holds the activity so each trigger can reload its moments.
 */
final class RefreshListener implements bn {
 final MyMomentsProfileActivity activity;

 RefreshListener(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void a() {
  MyMomentsProfileActivity.refreshMoments(activity);
 }
}
