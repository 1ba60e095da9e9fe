/*
 * UI-thread step of the description field's tap scroll: it gets the activity from its task and
 * scrolls its scroll view fully down.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

import chat.log.TaskHandler;

final class CreatePresentationScrollToEndAction implements TaskHandler {
    final CreatePresentationScrollTask scrollTask;

    CreatePresentationScrollToEndAction(CreatePresentationScrollTask scrollTask) { this.scrollTask = scrollTask; }

    public final void handle() {
        this.scrollTask.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
