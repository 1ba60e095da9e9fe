/*
 * Dispatches the result of a join-group application command. SUCCESS posts
 * JoinGroupApplySuccessRunnable and FAILURE posts JoinGroupApplyFailureRunnable, both through
 * TalentApplication, and any other code does nothing.
 */
package com.cydetro.chat.activity;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * The class handles the event upon the operation behind.
 */
final class JoinGroupApplyCommandListener implements CommandCallback {

    /** The base data. */
    final JoinGroupApplyActivity activity;
    
    /**
     * The constructor.
     */
    JoinGroupApplyCommandListener(final JoinGroupApplyActivity activity) {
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
            TalentApplication.post(new JoinGroupApplySuccessRunnable(this));
            break;
        case FAILURE:
            TalentApplication.post(new JoinGroupApplyFailureRunnable(this));
            break;
        // Other result codes post nothing, so only the two posted tasks ever hide the loading
        // view.
        default: break;
        }
    }
    
}
