/*
 * Prepares and starts the cover image upload. It scales the activity's cover image into a
 * thumbnail and a larger copy, encodes both as PNG and writes them to two fixed cache files. It
 * adds those files to memberIds and sends an asynchronous upload command whose result goes to
 * CreatePresentationUploadResultHandler. If writing fails, it instead hides the loading indicator,
 * shows a toast and re-enables Next on the UI thread.
 */
package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class CreatePresentationUploadTask implements Runnable {
    final CreateGroupPresentationActivity activity;

    CreatePresentationUploadTask(CreateGroupPresentationActivity activity) { this.activity = activity; }

    public final void run() {
        // 400 and 1000 are the size arguments for the thumbnail and the full image.
        Bitmap thumbnail = AppUtils.scaleBitmap(this.activity.coverImage, 400);
        Bitmap fullImage = AppUtils.scaleBitmap(this.activity.coverImage, 1000);
        ByteArrayOutputStream thumbnailStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, thumbnailStream);
        byte[] thumbnailBytes = thumbnailStream.toByteArray();
        ByteArrayOutputStream fullStream = new ByteArrayOutputStream();
        fullImage.compress(Bitmap.CompressFormat.PNG, 100, fullStream);
        byte[] fullBytes = fullStream.toByteArray();

        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch exists only for the
            // declared exception.
            thumbnailStream.close();
            fullStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Because the names are fixed, each run overwrites the files written by the previous one.
        String tridPath = AppUtils.getCachePath("registeTrid");
        String ridPath = AppUtils.getCachePath("registeRid");

        try {
            File tridFile;
            FileOutputStream tridOutput = new FileOutputStream(tridFile = new File(tridPath));
            try {
                tridOutput.write(thumbnailBytes);
                tridOutput.flush();
            } finally {
                tridOutput.close();
            }
            File ridFile;
            FileOutputStream ridOutput = new FileOutputStream(ridFile = new File(ridPath));
            try {
                ridOutput.write(fullBytes);
                ridOutput.flush();
            } finally {
                ridOutput.close();
            }
            // Both files join memberIds only if both writes complete; otherwise the upload below
            // does not start and Next is enabled again, as after a failed upload.
            this.activity.memberIds.add(tridFile);
            this.activity.memberIds.add(ridFile);
        } catch (IOException e) {
            e.printStackTrace();
            TalentApplication.runOnUiThread(new TaskHandler() {
                public void handle() {
                    AppUtils.hideLoading(activity.contentLayout);
                    ToastManager.getInstance().show(new ToastInfo(R.string.group_tip_75));
                    activity.nextButton.setEnabled(true);
                }
            });
            return;
        }

        // The key is this prefix followed by the current time in milliseconds, so uploads started
        // in different milliseconds get different keys.
        String uploadKey = "ContantGroup://" + Long.valueOf(System.currentTimeMillis()).toString();
        Command uploadCommand = new Command("IUploadModule", "upload", this.activity.memberIds, "group", uploadKey);
        // The file paths go to the result handler so it can pair them with the ids the upload
        // returns.
        uploadCommand.addCallback(new CreatePresentationUploadResultHandler(this, tridPath, ridPath));
        CommandCenter.getInstance().executeAsync(uploadCommand);
    }
}
