/*
 * Second step of the save chain. On upload success it pairs the returned ids into ImageInfo
 * objects for the new photos and rebuilds the full ordered photo array from existing and new
 * images. It stores that array in the profile draft and sends the draft as an async updateProfile
 * command. On upload failure it posts the failure task instead.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;

final class ProfileUploadResultListener implements CommandCallback {

    final ProfileUploadTask task;

    ProfileUploadResultListener(final ProfileUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onCommandResult(final CommandResult result) {
        switch (ResultCodeMap.codeMap[result.getCode() - 1]) {
            case 1:
                // On success the value is the list of uploaded ids, matched by index to
                // pendingList, which ProfileUploadTask filled with two files per new photo.
                task.activity.pendingItems = (List<String>) result.getValue();
                Integer resultIndex = 0;
                // uploaded ids come in pairs: thumbnail first, then the full image
                for (Integer i = 0; i < task.activity.pendingItems.size(); i += 1) {
                    // Passes the cache path of id i and pending file i to renameFile, so ids and
                    // files must line up by index.
                    AppUtils.renameFile(AppUtils.getCachePath(task.activity.pendingItems.get(i)), task.activity.pendingList.get(i));
                    final ImageInfo image = new ImageInfo();
                    // Even indexes start a pair. Example: ids [t0, f0, t1, f1] make two ImageInfo
                    // objects stored under newPhotoKeys 0 and 1, with t0/t1 as thumbnails and
                    // f0/f1 as full images.
                    if (i % 2 == 0) {
                        image.setThumbnailResourceId(task.activity.pendingItems.get(i));
                        image.setResourceId(task.activity.pendingItems.get(i + 1));
                        task.activity.extraMap.put(task.activity.newPhotoKeys.get(resultIndex), image);
                        resultIndex += 1;
                    }
                }
                final JSONArray icons = new JSONArray();
                // Sized without the trailing placeholder. Known photos come from fieldByKey by
                // path, and new ones from extraMap by their cache path.
                task.activity.fieldArray = new ImageInfo[task.activity.photoPaths.size() - 1];
                for (Integer i = 0; i < task.activity.photoPaths.size() - 1; i += 1) {
                    final ImageInfo image;
                    if (task.activity.fieldByKey.containsKey(task.activity.photoPaths.get(i))) {
                        image = task.activity.fieldByKey.get(task.activity.photoPaths.get(i));
                        task.activity.fieldArray[i] = image;
                    } else {
                        image = task.activity.extraMap.get(AppUtils.getCachePath(task.activity.photoPaths.get(i)));
                        task.activity.fieldArray[i] = image;
                    }
                    try {
                        // Each JSON position matches the on-screen photo order.
                        icons.put(i, image.toJson());
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The first photo in the current order becomes the main icon, and the full array
                // becomes the icon list.
                task.activity.profileDraft.setIcon(task.activity.fieldArray[0]);
                task.activity.profileDraft.setIcons(task.activity.fieldArray);
                try {
                    task.activity.jsonPayload.put("icons", icons);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                final JSONObject draftJson = task.activity.profileDraft.toJson();
                // The update is sent only after the upload, so the draft already holds the new
                // photo ids. Its own callback then finishes the screen or reports the failure.
                final Command command = new Command("IUserModule", "updateProfile", draftJson);
                command.addCallback(new ProfileUpdateResultListener(this));
                final CommandCenter commandCenter = CommandCenter.getInstance();
                commandCenter.executeAsync(command);
                break;
            case 2:
                // A failed upload skips the profile update entirely.
                TalentApplication.runOnUiThread(new ProfileUploadFailureTask(this));
                break;
            default:
                break;
        }
    }
}
