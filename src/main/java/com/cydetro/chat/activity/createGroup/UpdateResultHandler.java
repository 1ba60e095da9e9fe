/*
 * Second stage of saving: receives the result of the updateContactGroup command sent by
 * UploadResultHandler and posts UpdateSuccessTask or UpdateFailureTask. Codes that map to 0 in
 * UploadCommandTypeMap leave the loading indicator showing.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class UpdateResultHandler implements CommandCallback {

    final UploadResultHandler owner;

    UpdateResultHandler(UploadResultHandler uploadResultHandler) {
        this.owner = uploadResultHandler;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        switch (UploadCommandTypeMap.actionIndex[commandResult.getCode() - 1]) {
            case 1: {
                TalentApplication.post(new UpdateSuccessTask(this));
                break;
            }
            case 2: {
                TalentApplication.post(new UpdateFailureTask(this));
                break;
            }
        }
    }
}
