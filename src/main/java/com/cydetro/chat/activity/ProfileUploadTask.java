/*
 * First step of the save chain, run on a background thread. It sorts the current photos into
 * existing paths and new temp_ photos, and queues two cached files per new photo in pendingList.
 * It then sends an async upload command tagged with the current user's id, and
 * ProfileUploadResultListener continues from its result.
 */
package com.cydetro.chat.activity;

import java.io.File;
import java.util.List;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ProfileUploadTask implements Runnable {

    final MeProfileEditActivity activity;

    ProfileUploadTask(final MeProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // the last entry is the "add photo" placeholder
        for (Integer i = 0; i < (activity.photoPaths.size() - 1); i += 1) {
            // Paths without the temp_ prefix are photos the activity already knows; they are
            // recorded as they stand and are looked up later in fieldByKey.
            if (!activity.photoPaths.get(i).startsWith("temp_")) {
                activity.existingPhotoPaths.add(activity.photoPaths.get(i));
            } else {
                // Each new photo adds one key to newPhotoKeys and the first two files from its
                // fileMap entry to pendingList. The result listener reads these back as id pairs
                // in the same order.
                activity.newPhotoKeys.add(AppUtils.getCachePath(activity.photoPaths.get(i)));
                final List<File> currentList;
                if (activity.fileMap.containsKey(AppUtils.getCachePath(activity.photoPaths.get(i)))) {
                    currentList = activity.fileMap.get(AppUtils.getCachePath(activity.photoPaths.get(i)));
                } else {
                    currentList = null;
                }
                activity.pendingList.add(currentList.get(0));
                activity.pendingList.add(currentList.get(1));
            }
        }
        // The upload is sent even when no photo is new, and its success still drives the profile
        // update.
        final Command command = new Command("IUploadModule", "upload", activity.pendingList, "user", RuntimeStorage.getInstance().getUser().getId());
        command.addCallback(new ProfileUploadResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
