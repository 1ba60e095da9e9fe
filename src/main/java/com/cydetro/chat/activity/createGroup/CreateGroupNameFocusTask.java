package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import java.util.TimerTask;

final class CreateGroupNameFocusTask extends TimerTask {
    final CreateGroupNameFocusListener focusListener;

    CreateGroupNameFocusTask(CreateGroupNameFocusListener focusListener) { this.focusListener = focusListener; }

    /**
     * Posted with a delay from the name field's focus change; the scroll goes through
     * TalentApplication.runOnUiThread.
     */
    public final void run() {
        TalentApplication.runOnUiThread(new CreateGroupNameFocusScrollAction(this));
    }
}
