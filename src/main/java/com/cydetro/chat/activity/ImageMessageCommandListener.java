/*
 * Reacts to a command result for the image message browser. On a SUCCESS code it posts a refresh
 * task through TalentApplication that redraws the browser's adapter, and it ignores every other
 * code.
 */
package com.cydetro.chat.activity;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Class which listens to the event to refresh the data (listener).
 */
final class ImageMessageCommandListener implements CommandCallback {

    /** The base data. */
    final ImageMessageBrowserActivity activity;
    
    /**
     * The constructor.
     */
    ImageMessageCommandListener(final ImageMessageBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onCommandResult(final CommandResult cr) {
        switch (cr.getCode()) {
        case SUCCESS:
            // The refresh is posted as a task instead of running here; the task reaches the
            // activity through this listener's activity field.
            TalentApplication.post(new ImageMessageCommandRefreshTask(this));
            break;
        default: break;
        }
    }
    
}
