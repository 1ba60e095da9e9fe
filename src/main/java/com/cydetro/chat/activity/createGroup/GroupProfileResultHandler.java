/*
 * Handles the result of loading the group profile for ContactGroupProfileActivity. Success posts
 * GroupInfoLoadedTask with the whole result. Failure closes the activity, first posting
 * ProfileTipTask when the error code is 1041.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class GroupProfileResultHandler implements CommandCallback {

    final ContactGroupProfileActivity activity;
    
    GroupProfileResultHandler(ContactGroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }
    
    @Override
    public final void onCommandResult(CommandResult result) {
        switch (ContactGroupCommandTypeMap.actionIndex[result.getCode() - 1]) {
            case 1: {
                TalentApplication.post(new GroupInfoLoadedTask(this, result));
                break;
            }
            case 2: {
                FrameworkException frameworkException = result.getError();
                // A null error skips the tip but still finishes the activity. Codes that map to 0
                // do nothing at all.
                if (frameworkException != null && frameworkException.getErrorCode() == 1041) {
                    TalentApplication.post(new ProfileTipTask(this));
                }
                this.activity.finish();
                break;
            }
        }
    }
}
