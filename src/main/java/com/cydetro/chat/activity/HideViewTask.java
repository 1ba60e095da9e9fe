package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;

final class HideViewTask implements TaskHandler {
    final AddTagCommandCallback parent;

    HideViewTask(AddTagCommandCallback addTagCommandCallback) {
        this.parent = addTagCommandCallback;
    }

    @Override
    public final void handle() {
        // The tag layout is hidden and takes no space.
        this.parent.activity.loadLayout.setVisibility(View.GONE);
    }
}
