package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class NotifyProfileCallback implements TaskHandler {
 final MyMomentsProfileActivity activity;

 NotifyProfileCallback(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void handle() {
  // Redraws, then hands the current list to updateMomentsData. Nothing is reloaded here.
  activity.momentAdapter.notifyDataSetChanged();
  MyMomentsProfileActivity.updateMomentsData(activity, activity.momentList);
 }
}
