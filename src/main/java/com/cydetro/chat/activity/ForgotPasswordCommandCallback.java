/*
 * Receives the forgotPassword command result and posts a success or error task through
 * TalentApplication.runOnUiThread. It translates the result code through ForgotPasswordResultMap.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

// Handles result of forgotPassword command
final class ForgotPasswordCommandCallback implements CommandCallback {
    final ForgotPasswordClickListener clickListener;

    ForgotPasswordCommandCallback(ForgotPasswordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // getCode() minus one indexes the map. Slot value 1 posts the success task and 2 posts the
        // error task with the result. Any other slot value posts nothing, which leaves the loading
        // overlay up. A code below 1 or past the array length makes the lookup throw.
        switch (ForgotPasswordResultMap.codeMap[result.getCode() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new ForgotPasswordSuccessTask(this));
                break;
            case 2:
                TalentApplication.runOnUiThread(new ForgotPasswordErrorTask(this, result));
                break;
        }
    }
}
