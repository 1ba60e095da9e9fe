/*
 * Lowers the member count on the profile screen by one for GroupRefreshSubscriber, updating both
 * the count text and the label.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class MemberCountDecrement implements TaskHandler {

    final GroupRefreshSubscriber owner;
    
    MemberCountDecrement(GroupRefreshSubscriber subscriber) {
        this.owner = subscriber;
    }

    @Override
    public final void handle() {
        this.owner.activity.memberTotal = this.owner.activity.memberTotal - 1;
        this.owner.activity.memberCountText.setText(this.owner.activity.memberTotal.toString());
        // The label is membersLabel followed by the count over 100, so a total of 12 becomes 11
        // and the label ends in "(11/100)".
        this.owner.activity.memberLabelText.setText(String.valueOf(this.owner.activity.membersLabel) + "(" + this.owner.activity.memberTotal.toString() + "/100)");
    }
}
