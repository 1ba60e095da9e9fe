/*
 * Reloads the moments list by calling refreshMoments when it runs as a UI thread task.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ReloadProfileCallback implements TaskHandler {
 final MyMomentsProfileActivity activity;

 ReloadProfileCallback(MyMomentsProfileActivity myMomentsProfileActivity) {
  activity = myMomentsProfileActivity;
 }

 @Override
 public final void handle() {
  MyMomentsProfileActivity.refreshMoments(activity);
 }
}
