/*
 * UI-thread task that passes one GroupInfo from a contact group event to
 * GroupOwnerSettingsActivity.onGroupChanged.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.model.GroupInfo;

/**
 * Group notification task
 */

final class GroupOwnerNotificationTask implements TaskHandler {
    final GroupOwnerContactGroupHandler handler;
    final GroupInfo notification;

    GroupOwnerNotificationTask(GroupOwnerContactGroupHandler handler, GroupInfo notification) {
        this.handler = handler;
        this.notification = notification;
    }

    @Override
    public void handle() {
        handler.activity.onGroupChanged(this.notification);
    }
}
