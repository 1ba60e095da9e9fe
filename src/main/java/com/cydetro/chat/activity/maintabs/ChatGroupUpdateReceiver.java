/*
 * Receives chat group updates from the event bus. Only when the event carries a ChatSession under
 * the "chatgroup" key does it pass the event and that session to a ChatGroupUpdateTask on the UI
 * thread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.cydetro.chat.model.ChatSession;

final class ChatGroupUpdateReceiver extends EventListener {
  final SessionListActivity activity;

  ChatGroupUpdateReceiver(SessionListActivity activity, EventBus bus) {
    super(bus);
    this.activity = activity;
  }

  @Override
  public void onEvent(Event data) {
    final ChatSession chatSession = (ChatSession) data.getAttribute("chatgroup");
    if (chatSession != null) {
      TalentApplication.runOnUiThread(new ChatGroupUpdateTask(this, data, chatSession));
    }
  }
}
