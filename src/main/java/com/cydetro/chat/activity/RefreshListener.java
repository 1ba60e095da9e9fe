/*
 * Starts a fresh load of the moments list through refreshMoments when the user pulls the
 * SwipeRefreshLayout down.
 */
package com.cydetro.chat.activity;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
 final MyMomentsProfileActivity activity;

 RefreshListener(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void onRefresh() {
  MyMomentsProfileActivity.refreshMoments(activity);
 }
}
