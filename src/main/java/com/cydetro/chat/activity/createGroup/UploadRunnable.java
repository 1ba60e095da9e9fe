/*
 * Runs on the thread SaveClickListener starts and begins saving the edited photos. It splits
 * photoPaths into existing entries and new "temp_" photos and collects each new photo's two files.
 * It then sends them to IUploadModule for this group, and UploadResultHandler continues from the
 * result.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.List;

final class UploadRunnable implements Runnable {

    final ContactGroupProfileEditActivity activity;
    
    UploadRunnable(ContactGroupProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int n = 0;
        // The last entry is the "add" placeholder
        while (n < this.activity.photoPaths.size() - 1) {
            // Paths without the "temp_" prefix go unchanged into pendingMembers. Each new photo
            // adds its cache path to pendingNames and two files to pendingPaths, so pendingPaths
            // grows twice as fast as pendingNames.
            if (!((String)this.activity.photoPaths.get(n)).startsWith("temp_")) {
                this.activity.pendingMembers.add((String)this.activity.photoPaths.get(n));
            } else {
                this.activity.pendingNames.add(AppUtils.getCachePath((String)this.activity.photoPaths.get(n)));
                // photoFiles is keyed by cache path. The first file of the pair lands at an even
                // index of pendingPaths, which UploadResultHandler reads as the thumbnail.
                List list = this.activity.photoFiles.containsKey(AppUtils.getCachePath((String)this.activity.photoPaths.get(n))) ? (List)this.activity.photoFiles.get(AppUtils.getCachePath((String)this.activity.photoPaths.get(n))) : null;
                this.activity.pendingPaths.add(list.get(0));
                this.activity.pendingPaths.add(list.get(1));
            }
            ++n;
        }
        // The upload targets the "contactGroup" category and the edited group's id, and its result
        // goes to UploadResultHandler.
        Command uploadCommand = new Command("IUploadModule", "upload", this.activity.pendingPaths, "contactGroup", this.activity.groupData.getId());
        uploadCommand.addCallback(new UploadResultHandler(this));
        CommandCenter.getInstance().executeAsync(uploadCommand);
    }
}
