/*
 * Timer tick for the snap viewer. It logs the remaining seconds, lowers activity.secs by one, then
 * posts a SnapCountdownHandler that acts on the new value.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import chat.log.Logger;

import java.util.TimerTask;

final class SnapCountdownTask extends TimerTask {
    final SnapImageMessageViewActivity activity;

    SnapCountdownTask(SnapImageMessageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger.error(this.activity.secs.toString(), "");
        this.activity.secs--;

        TalentApplication.post(new SnapCountdownHandler(this));
    }
}
