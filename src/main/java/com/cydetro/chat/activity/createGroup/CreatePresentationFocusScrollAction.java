/*
 * UI-thread step of the focus scroll: it reaches the presentation activity through the task and
 * its focus listener and scrolls its scroll view to the bottom.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

import chat.log.TaskHandler;

final class CreatePresentationFocusScrollAction implements TaskHandler {
    final CreatePresentationFocusTask focusTask;

    CreatePresentationFocusScrollAction(CreatePresentationFocusTask focusTask) { this.focusTask = focusTask; }

    public final void handle() {
        this.focusTask.focusListener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
