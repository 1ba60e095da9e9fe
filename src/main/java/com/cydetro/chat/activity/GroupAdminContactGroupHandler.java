/*
 * Bus listener that pulls a GroupInfo out of each event and hands it to GroupAdminNotificationTask
 * through TalentApplication.runOnUiThread. The task passes it to the activity's onGroupUpdated.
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

final class GroupAdminContactGroupHandler extends EventListener {
    final GroupAdminSettingsActivity activity;

    GroupAdminContactGroupHandler(GroupAdminSettingsActivity a, EventBus b) {
        super(b);
        this.activity = a;
    }

    @Override
    public void onEvent(Event event) {
        // The value under contactgroup_notification is cast to GroupInfo, so a different type
        // under that key throws ClassCastException here.
        GroupInfo notification = (GroupInfo) event.get("contactgroup_notification");
        TalentApplication.runOnUiThread(new GroupAdminNotificationTask(this, notification));
    }
}
