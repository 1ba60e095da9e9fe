/*
 * Relays the bind command's result by wrapping it, with this listener, in a
 * FacebookBindResultHandler posted through TalentApplication.post, so no work is done inside the
 * callback itself.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

class FacebookBindResultListener implements CommandCallback {

    final MyAccountFacebookBindListener parent;

    FacebookBindResultListener(MyAccountFacebookBindListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        TalentApplication.post(new FacebookBindResultHandler(this, result));
    }
}
