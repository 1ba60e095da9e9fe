/*
 * Receives the result of an avatar download started by GroupMemberAdapter.getView and, on success
 * only, posts an AvatarBitmapUpdater for the same ImageView.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.ImageView;
import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class AvatarDownloadHandler implements CommandCallback {
    final GroupMemberAdapter adapter;
    final ImageView imageView;
    
    AvatarDownloadHandler(GroupMemberAdapter groupMemberAdapter, ImageView imageView2) {
        this.adapter = groupMemberAdapter;
        this.imageView = imageView2;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // The code is mapped through ProfileCommandTypeMap2. Anything that maps to 2 or 0, failure
        // included, is ignored, so the cell keeps the image Picasso already set.
        switch (ProfileCommandTypeMap2.actionIndex[result.getCode() - 1]) {
            case 1: {
                TalentApplication.post(new AvatarBitmapUpdater(this));
            }
        }
    }
}
