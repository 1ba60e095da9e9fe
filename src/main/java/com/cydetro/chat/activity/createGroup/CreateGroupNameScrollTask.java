package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import java.util.TimerTask;

final class CreateGroupNameScrollTask extends TimerTask {
    final CreateGroupCreateNameActivity activity;

    CreateGroupNameScrollTask(CreateGroupCreateNameActivity activity) { this.activity = activity; }

    /**
     * Posted with a delay from the name field's tap; hands the bottom scroll to the UI thread,
     * where views may be touched.
     */
    public final void run() {
        TalentApplication.runOnUiThread(new CreateGroupNameScrollAction(this));
    }
}
