/*
 * Redraws the moments adapter on the UI thread after ProfileCommandCallback2 receives a successful
 * result; the list data itself is not replaced.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class NotifyProfileDataChangedCallback implements TaskHandler {
 final ProfileCommandCallback2 callback;

 NotifyProfileDataChangedCallback(ProfileCommandCallback2 commandCallback) {
  callback = commandCallback;
 }

 @Override
 public final void handle() {
  callback.activity.momentAdapter.notifyDataSetChanged();
 }
}
