/*
 * On the UI thread, marks the activity loaded, removes the session stored under the "sayhiId" key
 * and redraws the list.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class SayHiRemovedTask implements TaskHandler {
  final SayHiRemovedReceiver owner;

  SayHiRemovedTask(SayHiRemovedReceiver owner) {
    this.owner = owner;
  }

  @Override
  public void handle() {
    owner.activity.loaded = true;
    owner.activity.sessionList.remove("sayhiId");
    owner.activity.sessionAdapter.notifyDataSetChanged();
  }
}
