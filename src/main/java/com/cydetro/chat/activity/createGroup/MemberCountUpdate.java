/*
 * Posted by GroupProfileCommandHandler after the member list loads. It copies selectedCount into
 * memberTotal and both count texts, then redraws the member grid.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class MemberCountUpdate implements TaskHandler {

    final GroupProfileCommandHandler owner;
    
    MemberCountUpdate(GroupProfileCommandHandler handler) {
        this.owner = handler;
    }
    
    @Override
    public final void handle() {
        // A null count leaves the texts unchanged, but the grid is still refreshed with the new
        // members.
        if (this.owner.selectedCount != null) {
            this.owner.activity.memberTotal = this.owner.selectedCount;
            this.owner.activity.memberCountText.setText(this.owner.activity.memberTotal.toString());
            this.owner.activity.memberLabelText.setText(String.valueOf(this.owner.activity.membersLabel) + "(" + this.owner.activity.memberTotal.toString() + "/100)");
        }
        this.owner.activity.membersAdapter.notifyDataSetChanged();
    }
}
