package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResponse;

/**
 * Routes the id update result to the success task or the error task.
 */
class MissIdUpdateResultListener implements CommandCallback {

    final MissIdDialogClickListener parent;

    MissIdUpdateResultListener(MissIdDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCommandResult(CommandResponse result) {
        switch (result.getCode()) {
            // Result codes other than these two post no task.
            case SUCCESS_RESULT:
                TalentApplication.post(new MissIdChangedTask(this));
                break;
            case ERROR_RESULT:
                TalentApplication.post(new MissIdErrorTask(this, result));
                break;
        }
    }
}
