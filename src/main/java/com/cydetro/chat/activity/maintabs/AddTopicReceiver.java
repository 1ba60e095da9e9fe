/*
 * Listens on the event bus for added-topic events. When an event carries a message whose chat
 * group is already a key in the activity's session list, it marks the activity as loaded and hands
 * a redraw to the UI thread. If any piece is missing, the event is ignored with no error: the
 * event attribute, the message, the group id, the short message or the session entry.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.UserProfile;
import com.cydetro.chat.model.Message2;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class AddTopicReceiver extends EventListener {
  final SessionListActivity activity;

  AddTopicReceiver(SessionListActivity activity, EventBus bus) {
    super(bus);
    this.activity = activity;
  }

  @Override
  public void onEvent(Event data) {
    // The payload is stored under the event class's simple name, so this lookup key follows the
    // class name.
    AddTopicEvent addTopicEvent =
        (AddTopicEvent) data.getAttribute(AddTopicEvent.class.getSimpleName());
    if (addTopicEvent != null) {
      Message2 message = addTopicEvent.getMessage();
      if (message != null) {
        String chatGroupId = message.getChatGroupId();
        String shortMessage = addTopicEvent.getShortMessage();
        if (chatGroupId != null && shortMessage != null) {
          UserProfile userProfile = (UserProfile) activity.sessionList.get(chatGroupId);
          if (userProfile != null) {
            activity.loaded = true;
            TalentApplication.runOnUiThread(new AddTopicNotifyTask(this));
          }
        }
      }
    }
  }
}
