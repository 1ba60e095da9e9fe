/*
 * Refreshes a session row when a user profile changes. It takes the model UserProfile under
 * refreshuser and finds the matching entity profile in sessionMap by id. It copies the icon
 * thumbnail id and the name into that profile and redraws the list. It then starts an async
 * IDownloadModule download of the thumbnail, whose result goes to HiSessionGroupCommandListener.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.model.UserProfile;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class HiSessionUserRefreshHandler extends EventListener
{
    final HiSessionListActivity owner;

    HiSessionUserRefreshHandler(final HiSessionListActivity owner, final EventBus bus) {
        super(bus);
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event e) {
        final UserProfile userProfile = (UserProfile)e.getData("refreshuser");
        if (userProfile != null) {
            // Two UserProfile types meet here: the event carries the model one, while sessionMap
            // holds the entity one.
            final com.cydetro.chat.entity.UserProfile userProfile2 = (com.cydetro.chat.entity.UserProfile)this.owner.sessionMap.get(userProfile.getId());
            if (userProfile2 != null) {
                // getIcon() must not return null here, or this line throws.
                final String avatarUrl = userProfile.getIcon().getThumbnailResourceId();
                // The thumbnail id is stored through setName and the user's name through setEmail.
                userProfile2.setName(avatarUrl);
                userProfile2.setEmail(userProfile.getName());
                TalentApplication.runOnUiThread(new HiSessionUserNotifyTask(this));
                final Command command = new Command("IDownloadModule", "download", new Object[] { avatarUrl });
                // The callback is attached before executeAsync, so it is in place before the
                // download can finish.
                command.addCallback(new HiSessionGroupCommandListener(this, userProfile2));
                CommandCenter.getInstance().executeAsync(command);
            }
        }
    }
}
