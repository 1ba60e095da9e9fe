/*
 * Redraws the moments adapter, then shows or hides the empty placeholder for the current
 * momentList, on the UI thread, without reloading any data.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class RefreshProfileCallback implements TaskHandler {
 final MyMomentsProfileActivity activity;

 RefreshProfileCallback(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void handle() {
  activity.momentAdapter.notifyDataSetChanged();
  MyMomentsProfileActivity.updateNoImageLayout(activity, activity.momentList);
 }
}
