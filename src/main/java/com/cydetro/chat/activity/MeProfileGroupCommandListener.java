/*
 * Listens for the result of the profile's group command. On SUCCESS only, it posts a
 * MeProfileGroupRefreshRunnable through TalentApplication with the whole CommandResult, so the
 * task can read the result's value as the count shown in the groups title.
 */
package com.cydetro.chat.activity;

import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Class which refreshes the group memberships list (listener).
 */
final class MeProfileGroupCommandListener implements CommandCallback {

    /** The parent object. */
    final MeProfile profile;
    
    /**
     * The constructor.
     */
    MeProfileGroupCommandListener(final MeProfile profile) {
        super();
        this.profile = profile;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onCommandResult(final CommandResult cr) {
        switch (cr.getCode()) {
        // The result object travels with the task because the title count comes from its value,
        // not from the adapter data.
        case SUCCESS: TalentApplication.post(new MeProfileGroupRefreshRunnable(this, cr)); break;
        default: break;
        }
    }
    
}
