/*
 * Task that ChatCommandCallback builds to pair a received command result with that callback, so
 * both travel together through TalentApplication.post.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;

final class ChatCommandTask implements TaskHandler {

    final ChatCommandCallback callback;

    final CommandResult result;

    ChatCommandTask(ChatCommandCallback callback, CommandResult result) {
        this.callback = callback;

        this.result = result;
    }

    @Override
    public final void handle() {
        // the result is not acted on
    }

}
