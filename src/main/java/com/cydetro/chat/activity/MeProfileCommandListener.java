package com.cydetro.chat.activity;

import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Class which passes the path of a successful command to the profile (listener).
 */
final class MeProfileCommandListener implements CommandCallback {

    /** The base data. */
    final MeProfile profile;
    
    /**
     * The constructor.
     */
    MeProfileCommandListener(final MeProfile profile) {
        super();
        this.profile = profile;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onCommandResult(final CommandResult cr) {
        switch (cr.getCode()) {
        case SUCCESS:
            // The first command argument is taken as the path and throws ClassCastException if it
            // is not a String. Non-success results are ignored.
            final String path = (String) cr.getCommand().getArgs()[0];
            profile.deletePhoto(path);
            break;
        default: break;
        }
    }
    
}
