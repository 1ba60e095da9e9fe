/*
 * Handles the result of loading the group leader's avatar for ContactGroupProfileActivity. A
 * success posts AvatarBitmapTask, which decodes the cached file at avatarPath. A failure posts a
 * task that sets the default avatar as the leader image's background, then prints a stack trace
 * for a missing file.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class AvatarLoadHandler implements CommandCallback {

    final ContactGroupProfileActivity activity;
    final String avatarPath;
    
    AvatarLoadHandler(ContactGroupProfileActivity activity, String string) {
        this.activity = activity;
        this.avatarPath = string;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // A result code c is looked up at index c - 1. Codes that map to neither 1 nor 2 fall
        // through with no action, so the leader image is left untouched.
        switch (ContactGroupCommandTypeMap.actionIndex[result.getCode() - 1]) {
            case 1: {
                TalentApplication.post(new AvatarBitmapTask(this));
                break;
            }
            case 2: {
                // As on the success path, the fallback is set on the UI thread.
                TalentApplication.post(new TaskHandler() {
                    @Override
                    public void handle() {
                        activity.leaderImage.setBackgroundResource(R.drawable.default_avatar);
                    }
                });
                // Only records the missing file in the log
                try {
                    throw new FrameworkException(344, "File not found");
                }
                catch (FrameworkException frameworkException) {
                    frameworkException.printStackTrace();
                    break;
                }
            }
        }
    }
}
