package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import java.util.TimerTask;

final class CreatePresentationScrollTask extends TimerTask {
    final CreateGroupPresentationActivity activity;

    CreatePresentationScrollTask(CreateGroupPresentationActivity activity) { this.activity = activity; }

    /**
     * Posted with a delay from the description field's tap; hands the bottom scroll to the UI
     * thread, where views may be touched.
     */
    public final void run() {
        TalentApplication.runOnUiThread(new CreatePresentationScrollToEndAction(this));
    }
}
