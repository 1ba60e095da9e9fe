/*
 * Handles the result of the cover image upload. On success the returned list gives a thumbnail id
 * at index 0 and a full image id at index 1. The cached file for each id is paired with the path
 * written before the upload, and both ids go into a new ImageInfo added to members.
 * createContactGroup then starts creating the group. On failure the error is shown on the UI
 * thread.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.util.List;

final class CreatePresentationUploadResultHandler implements CommandCallback {
    final CreatePresentationUploadTask uploadTask;
    /**
     * Local paths of the thumbnail and full image files that the upload task wrote.
     */
    final String trid;
    final String rid;

    CreatePresentationUploadResultHandler(CreatePresentationUploadTask uploadTask, String trid, String rid) {
        this.uploadTask = uploadTask;
        this.trid = trid;
        this.rid = rid;
    }

    public final void onCommandResult(CommandResult result) {
        int code = result.getCode();
        if (code == CommandResultType.SUCCESS) {
            this.uploadTask.activity.invitedIds = (List) result.getValue();
            String thumbnailId = (String) this.uploadTask.activity.invitedIds.get(0);
            String resourceId = (String) this.uploadTask.activity.invitedIds.get(1);

            try {
                // If the first move fails, the exception skips the second one. Either failure is
                // only printed, and the group is still created with both ids.
                if (!AppUtils.moveFile(AppUtils.getCachePath(thumbnailId), this.trid)) {
                    throw new FrameworkException(344, "trid rename failed");
                }

                if (!AppUtils.moveFile(AppUtils.getCachePath(resourceId), this.rid)) {
                    throw new FrameworkException(344, "rid rename failed");
                }
            } catch (FrameworkException e) {
                e.printStackTrace();
            }

            ImageInfo imageInfo;
            (imageInfo = new ImageInfo()).setResourceId(resourceId);
            imageInfo.setThumbnailResourceId(thumbnailId);
            this.uploadTask.activity.members.add(imageInfo);
            CreateGroupPresentationActivity.createContactGroup(this.uploadTask.activity);
        } else if (code == CommandResultType.FAILED) {
            TalentApplication.runOnUiThread(new CreatePresentationUploadFailedAction(this, result));
        }

    }
}
