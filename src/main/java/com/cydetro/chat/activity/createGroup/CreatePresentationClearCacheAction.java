/*
 * Posted to the UI thread after the group is created; it removes the loading indicator from the
 * presentation activity's content layout and does nothing else.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

final class CreatePresentationClearCacheAction implements TaskHandler {
    final CreatePresentationCommandResultHandler handler;

    CreatePresentationClearCacheAction(CreatePresentationCommandResultHandler handler) { this.handler = handler; }

    public final void handle() {
        AppUtils.hideLoading(this.handler.activity.contentLayout);
    }
}
