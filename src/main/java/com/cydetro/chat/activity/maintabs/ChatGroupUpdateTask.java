/*
 * Applies a chat group update to the session list on the UI thread. It picks the insertion mode
 * from the event's "upd_type" attribute, then redraws the list.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.bradavia.download.Event;
import com.cydetro.chat.model.ChatSession;

final class ChatGroupUpdateTask implements TaskHandler {
  final ChatGroupUpdateReceiver owner;
  final Event eventData;
  final ChatSession chatGroup;

  ChatGroupUpdateTask(ChatGroupUpdateReceiver owner, Event eventData, ChatSession chatGroup) {
    this.owner = owner;
    this.eventData = eventData;
    this.chatGroup = chatGroup;
  }

  @Override
  public void handle() {
    owner.activity.loaded = true;
    String updType = (String) eventData.getAttribute("upd_type");
    // An attribute equal to the literal "upd_type" selects mode 1; a missing attribute or any
    // other value selects mode 3.
    if (updType != null && updType.equals("upd_type")) {
      SessionListActivity.addSessionItem(owner.activity, chatGroup, 1);
    } else {
      SessionListActivity.addSessionItem(owner.activity, chatGroup, 3);
    }
    owner.activity.sessionAdapter.notifyDataSetChanged();
  }
}
