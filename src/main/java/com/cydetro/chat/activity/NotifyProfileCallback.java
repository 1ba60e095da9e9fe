package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class NotifyProfileCallback implements TaskHandler {
 final MyMomentsProfileActivity activity;

 NotifyProfileCallback(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void handle() {
  // Redraws, then shows or hides the empty placeholder for the current list. Nothing is reloaded here.
  activity.momentAdapter.notifyDataSetChanged();
  MyMomentsProfileActivity.updateNoImageLayout(activity, activity.momentList);
 }
}
