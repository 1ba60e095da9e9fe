/*
 * Takes the two compressed image paths from GroupChatCallbackAdapter and sends them as images with
 * that adapter's flag, then hides the chat controller buttons.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import java.util.Arrays;

final class AddMembersTask implements TaskHandler {
    final GroupChatCallbackAdapter owner;
    final String first;
    final String second;

    AddMembersTask(final GroupChatCallbackAdapter owner, final String first, final String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void handle() {
        // The two paths keep the order in which onCompressed delivered them.
        this.owner.activity.sendImages(Arrays.asList(new String[]{this.first, this.second}), this.owner.flag);
        this.owner.activity.hideControllerButtons();
    }
}
