/*
 * Applies a loaded group profile to ContactGroupProfileActivity. GroupProfileResultHandler posts
 * it after a successful command. It copies the group and member session out of the result into the
 * activity and the members adapter before binding the screen.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.model.GroupSession;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class GroupInfoLoadedTask implements TaskHandler {

    final CommandResult result;
    final GroupProfileResultHandler owner;
    
    GroupInfoLoadedTask(GroupProfileResultHandler groupProfileResultHandler, CommandResult commandResult) {
        this.owner = groupProfileResultHandler;
        this.result = commandResult;
    }
    
    @Override
    public final void handle() throws FrameworkException {
        // The result value must be a GroupSession; any other type throws ClassCastException here.
        this.owner.activity.cachedContact = (GroupSession)this.result.getValue();
        this.owner.activity.group = this.owner.activity.cachedContact.getGroup();
        this.owner.activity.memberList = this.owner.activity.cachedContact.getSession();
        this.owner.activity.membersAdapter.members = this.owner.activity.memberList;
        // With a null group the members are stored, but the loading indicator stays up and nothing
        // is bound or refreshed.
        if (this.owner.activity.group != null) {
            AppUtils.hideLoading(this.owner.activity.rootLayout);
            ContactGroupProfileActivity.bindLoadedGroup(this.owner.activity);
            this.owner.activity.refreshActionButtons();
        }
    }
}
