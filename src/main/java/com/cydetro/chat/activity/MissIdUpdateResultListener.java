/*
 * Callback for the updateMissId command that posts MissIdChangedTask on success and
 * MissIdErrorTask on failure through TalentApplication.post. Result codes other than SUCCESS and
 * FAILURE post nothing, which leaves the loading overlay in place.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

import static com.bradavia.commandcenter.CommandResultType.FAILURE;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

class MissIdUpdateResultListener implements CommandCallback {

    final MissIdDialogClickListener parent;

    MissIdUpdateResultListener(MissIdDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case SUCCESS:
                TalentApplication.post(new MissIdChangedTask(this));
                break;
            case FAILURE:
                TalentApplication.post(new MissIdErrorTask(this, result));
                break;
        }
    }
}
