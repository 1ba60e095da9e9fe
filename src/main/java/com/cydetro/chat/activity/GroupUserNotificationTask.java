/*
 * UI-thread task that passes one GroupInfo from a contact group event to
 * GroupUserSettingsActivity.onGroupChanged.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.model.GroupInfo;

/**
 * Group notification task
 */

final class GroupUserNotificationTask implements TaskHandler {
    final GroupUserContactGroupHandler handler;
    final GroupInfo notification;

    GroupUserNotificationTask(GroupUserContactGroupHandler handler, GroupInfo notification) {
        this.handler = handler;
        this.notification = notification;
    }

    @Override
    public void handle() {
        handler.activity.onGroupChanged(this.notification);
    }
}
