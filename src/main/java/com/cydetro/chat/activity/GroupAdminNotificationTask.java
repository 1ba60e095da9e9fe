/*
 * UI-thread task that passes one GroupInfo from the contact group event to
 * GroupAdminSettingsActivity.onGroupUpdated.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.model.GroupInfo;

/**
 * Group notification task
 */

final class GroupAdminNotificationTask implements TaskHandler {
    final GroupAdminContactGroupHandler handler;
    final GroupInfo notification;

    GroupAdminNotificationTask(GroupAdminContactGroupHandler handler, GroupInfo notification) {
        this.handler = handler;
        this.notification = notification;
    }

    @Override
    public void handle() {
        handler.activity.onGroupUpdated(this.notification);
    }
}
