/*
 * Bus listener that takes the GroupInfo from each event and posts a GroupUserNotificationTask.
 * That task calls the activity's onGroupChanged.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.cydetro.chat.model.GroupInfo;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

/**
 * Response callback for changes to contact group, notify on UI thread
 */

final class GroupUserContactGroupHandler extends EventListener {
    final GroupUserSettingsActivity activity;

    GroupUserContactGroupHandler(GroupUserSettingsActivity a, EventBus b) {
        super(b);
        this.activity = a;
    }

    @Override
    public void onEvent(Event event) {
        // The value under contactgroup_notification must be a GroupInfo, or the cast throws before
        // anything is posted.
        GroupInfo notification = (GroupInfo) event.get("contactgroup_notification");
        TalentApplication.runOnUiThread(new GroupUserNotificationTask(this, notification));
    }
}
