/*
 * Callback for the avatar download command that redraws the moments list on success.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class AvatarUpdateResultListener implements CommandCallback {

    final MeProfileAvatarCallback parent;

    AvatarUpdateResultListener(final MeProfileAvatarCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        // ResultCodeMap turns the result code into 1 for success. Only that case posts the
        // refresh, so a failed download leaves the list as it was.
        switch (ResultCodeMap.codeMap[result.getCode() - 1]) {
            case 1:
                TalentApplication.runOnUiThread(new AvatarUpdateRefreshTask(this));
                break;
            default:
                break;
        }
    }
}
