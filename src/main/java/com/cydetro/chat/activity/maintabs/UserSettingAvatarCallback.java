/*
 * Receives the result of an avatar update command and, on success only, posts
 * UserSettingAvatarHandler to show the image stored at avatarPath.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class UserSettingAvatarCallback implements CommandCallback {
    final UserSettingActivity activity;
    /**
     * Local file path of the new avatar; the handler reads it back after the command succeeds.
     */
    final String avatarPath;

    UserSettingAvatarCallback(UserSettingActivity activity, String avatarPath) {
        this.activity = activity;
        this.avatarPath = avatarPath;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // On failure, the old avatar stays on screen.
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.post(new UserSettingAvatarHandler(this));
                return;
            default:
                return;
        }
    }
}
