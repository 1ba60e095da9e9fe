/*
 * Runs on the UI thread when the delayed focus task fires. It reaches the create-name activity
 * through the task and its focus listener and scrolls that activity's scroll view fully down.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

import chat.log.TaskHandler;

final class CreateGroupNameFocusScrollAction implements TaskHandler {
    final CreateGroupNameFocusTask scrollTask;

    CreateGroupNameFocusScrollAction(CreateGroupNameFocusTask scrollTask) { this.scrollTask = scrollTask; }

    public final void handle() {
        this.scrollTask.focusListener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
