/*
 * Event bus listener for profile refreshes. Given a UserProfile under the "refreshuser" key, it
 * posts a UserNameUpdater with the profile name and thumbnail id, then makes sure that thumbnail
 * is cached before the chat list is redrawn. A null profile is ignored.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.io.File;

final class RefreshUserHandler2 extends EventListener {
    final GroupChatActivity activity;

    RefreshUserHandler2(GroupChatActivity groupChatActivity, EventBus eventBus) {
        super(eventBus);
        this.activity = groupChatActivity;
    }

    @Override
    public final void onEvent(Event event) {
        UserProfile userProfile = (UserProfile) event.get("refreshuser");
        if (userProfile != null) {
            String userId = userProfile.getName();
            String userName = userProfile.getIcon().getThumbnailResourceId();
            TalentApplication.post(new UserNameUpdater(this,
                    userId, userName));
            // A cached regular file means a redraw can be posted at once; otherwise the thumbnail
            // is downloaded asynchronously and DownloadResultListener posts the redraw when the
            // result arrives.
            File avatarFile = new File(AppUtils.getCachePath(userName));
            if (!avatarFile.exists() || !avatarFile.isFile()) {
                Command command = new Command("IDownloadModule",
                        "download", userName);
                command.addCallback(new DownloadResultListener(this));
                CommandCenter.getInstance().executeAsync(command);
            } else {
                TalentApplication.post(new AvatarNotifyTask(this));
            }
        }
    }
}
