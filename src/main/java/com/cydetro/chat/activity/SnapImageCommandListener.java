/*
 * Handles the command result for a snap image on the viewer. Success posts a
 * SnapImageRetryHandler, which calls markSnapRead. Failure sets bottomText1 to message_title_13
 * directly inside this callback.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.R;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class SnapImageCommandListener implements CommandCallback {
    final SnapImageMessageViewActivity activity;

    SnapImageCommandListener(SnapImageMessageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // SnapImageStatusMap gives 1 for SUCCESS, 2 for FAILURE and 0 for anything else.
        switch (SnapImageStatusMap.MAP[commandResult.getCode() - 1]) {
            case 1: {
                TalentApplication.post(new SnapImageRetryHandler(this));
                break;
            }
            case 2: {
                this.activity.bottomText1.setText(R.string.message_title_13);
                break;
            }
            default:
                break;
        }
    }
}
