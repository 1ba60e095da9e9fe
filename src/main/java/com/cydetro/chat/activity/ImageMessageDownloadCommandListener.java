/*
 * Receives the result of the download command that ImageMessageDownloadListener sends. Only a
 * SUCCESS code posts an ImageMessageDownloadRefreshTask through TalentApplication, and that task
 * redraws the activity's adapter.
 */
package com.cydetro.chat.activity;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Class which listens to the event to refresh the data (listener).
 */
final class ImageMessageDownloadCommandListener implements CommandCallback {

    /** The base data. */
    final ImageMessageBrowserActivity activity;
    
    /**
     * The constructor.
     */
    ImageMessageDownloadCommandListener(final ImageMessageBrowserActivity activity) {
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
            // The task keeps this listener and reads its activity field, so the refresh targets
            // the activity this listener was built with.
            TalentApplication.post(new ImageMessageDownloadRefreshTask(this));
            break;
        default: break;
        }
    }
    
}
