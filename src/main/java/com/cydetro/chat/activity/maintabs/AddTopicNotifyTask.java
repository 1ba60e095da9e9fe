/*
 * Redraws the session list on the UI thread once AddTopicReceiver has matched an added topic to a
 * session already in the list.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class AddTopicNotifyTask implements TaskHandler {
  final AddTopicReceiver owner;

  AddTopicNotifyTask(AddTopicReceiver owner) {
    this.owner = owner;
  }

  @Override
  public void handle() {
    owner.activity.sessionAdapter.notifyDataSetChanged();
  }
}
