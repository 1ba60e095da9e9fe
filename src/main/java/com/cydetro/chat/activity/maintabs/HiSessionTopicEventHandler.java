/*
 * Updates a session preview when a topic is added. It unwraps the AddTopicEvent stored under its
 * simple class name and looks up the session profile by the message's chat group id. It stores the
 * short message text through setPhone and posts a redraw to the UI thread.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.UserProfile;
import com.cydetro.chat.model.Message2;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;

final class HiSessionTopicEventHandler extends EventListener
{
    final HiSessionListActivity owner;

    HiSessionTopicEventHandler(final HiSessionListActivity owner, final EventBus bus) {
        super(bus);
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event e) {
        final AddTopicEvent addTopicEvent = (AddTopicEvent)e.getData(AddTopicEvent.class.getSimpleName());
        // Each check below stops quietly on null, so a partial event changes nothing.
        if (addTopicEvent != null) {
            final Message2 message = addTopicEvent.getMessage();
            if (message != null) {
                final String chatGroupId = message.getChatGroupId();
                final String shortMessage = addTopicEvent.getShortMessage();
                if (chatGroupId != null && shortMessage != null) {
                    // Sessions missing from sessionMap are skipped; this handler never adds an
                    // entry.
                    final UserProfile userProfile = (UserProfile)this.owner.sessionMap.get(chatGroupId);
                    if (userProfile != null) {
                        // Takes the text after the first colon, e.g. "a:b:c" gives "b:c".
                        // With no colon, the whole shortMessage is used.
                        final String[] parts = shortMessage.split(":", 2);
                        userProfile.setPhone(parts.length > 1 ? parts[1] : shortMessage);
                        TalentApplication.runOnUiThread(new HiSessionNotifyTask(this));
                    }
                }
            }
        }
    }
}
