/*
 * Routes the block command result: SUCCESS posts BlockUserSuccessTask, FAILURE posts
 * BlockUserFailureTask, and every other result type is ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class BlockUserResultListener implements CommandCallback {
    final BlockUserDialogClickListener parent;

    BlockUserResultListener(BlockUserDialogClickListener blockUserDialogClickListener) {
        this.parent = blockUserDialogClickListener;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        // getCode() is shifted down by one to index the code map, so codes start at 1; types
        // mapped to neither SUCCESS nor FAILURE read 0 and fall to default.
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            case 1:
                TalentApplication.post(new BlockUserSuccessTask(this));
                break;
            case 2:
                TalentApplication.post(new BlockUserFailureTask(this));
                break;
            default:
                break;
        }
    }
}
