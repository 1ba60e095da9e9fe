package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import java.util.TimerTask;

final class CreateGroupNameFocusTask extends TimerTask {
    final CreateGroupNameFocusListener focusListener;

    CreateGroupNameFocusTask(CreateGroupNameFocusListener focusListener) { this.focusListener = focusListener; }

    /**
     * Timer threads are not the UI thread, so the scroll is posted through
     * TalentApplication.runOnUiThread.
     */
    public final void run() {
        TalentApplication.runOnUiThread(new CreateGroupNameFocusScrollAction(this));
    }
}
