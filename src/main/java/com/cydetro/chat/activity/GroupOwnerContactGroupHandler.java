/*
 * Bus listener that takes the GroupInfo from each event and posts a GroupOwnerNotificationTask.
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

final class GroupOwnerContactGroupHandler extends EventListener {
    final GroupOwnerSettingsActivity activity;

    GroupOwnerContactGroupHandler(GroupOwnerSettingsActivity activity, EventBus eventBus) {
        super(eventBus);
        this.activity = activity;
    }

    @Override
    public void onEvent(Event event) {
        // The cast needs a GroupInfo under the contactgroup_notification key; any other type
        // throws here.
        GroupInfo notification = (GroupInfo) event.get("contactgroup_notification");
        TalentApplication.runOnUiThread(new GroupOwnerNotificationTask(this, notification));
    }
}
