/*
 * Background job that publishes a photo moment from the new-moment screen. It scales the given
 * bitmap twice, writes both results as PNG files to the cache and uploads them together. It then
 * builds a Moment from the returned ids, activeLocations, the text and the tags of whichever tag
 * view is in use, and dispatches it to the moment module. A mapped code of 2 or a write error
 * posts a handler that hides loading and shows an error tip.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import chat.application.TalentApplication;

import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class NewMomentPublishTask implements Runnable {
    final NewMomentActivity activity;
    final Bitmap bitmap;

    NewMomentPublishTask(NewMomentActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        String text = this.activity.saySomethingText.getText().toString();
        Integer fontColor = this.activity.textStyleNormal ? 16777215 : 0;
        // Both images come from the same source bitmap: 600 is passed for the full image and 200
        // for the thumbnail.
        Bitmap largeBitmap = AppUtils.scaleBitmap(this.bitmap, 600);
        Bitmap smallBitmap = AppUtils.scaleBitmap(this.bitmap, 200);
        ByteArrayOutputStream smallStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not reduce either image.
        smallBitmap.compress(Bitmap.CompressFormat.PNG, 100, smallStream);
        byte[] smallBytes = smallStream.toByteArray();
        ByteArrayOutputStream largeStream = new ByteArrayOutputStream();
        largeBitmap.compress(Bitmap.CompressFormat.PNG, 100, largeStream);
        byte[] largeBytes = largeStream.toByteArray();

        try {
            smallStream.close();
            largeStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The thumbnail is added before the image. The upload result is read in the same order:
        // index 0 is the thumbnail id and index 1 is the image id.
        List files = new ArrayList<>();
        String thumbnailPath = AppUtils.getCachePath("newMomentTrid");
        String imagePath = AppUtils.getCachePath("newMomentRid");

        // If a write throws, the error handler is posted on the UI thread and no upload is
        // dispatched.
        try {
            File thumbnailFile = new File(thumbnailPath);
            FileOutputStream thumbnailOut = new FileOutputStream(thumbnailFile);
            try {
                thumbnailOut.write(smallBytes);
                thumbnailOut.flush();
            } finally {
                thumbnailOut.close();
            }
            files.add(thumbnailFile);
            File imageFile = new File(imagePath);
            FileOutputStream imageOut = new FileOutputStream(imageFile);
            try {
                imageOut.write(largeBytes);
                imageOut.flush();
            } finally {
                imageOut.close();
            }
            files.add(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
            TalentApplication.runOnUiThread(new PublishErrorHandler(this));
            return;
        }

        // The file list, the category "moment" and the user id go with the upload, and dispatch
        // returns the result directly.
        CommandResult uploadResult = CommandCenter.getInstance().dispatch(new Command("IUploadModule", "upload", files, "moment", this.activity.accountManager.getUser().getId()));
        switch (MomentResultCodeMap.counts[uploadResult.getCode() - 1]) {
            case 1: {
                List uploaded = (List) uploadResult.getValue();
                String thumbnailId = (String) uploaded.get(0);
                String imageId = (String) uploaded.get(1);
                ImageInfo icon = new ImageInfo();
                icon.setThumbnailResourceId(thumbnailId);
                icon.setResourceId(imageId);
                // If moveFile returns false, only the loading indicator is hidden, and the moment
                // is still built and sent.
                if (!AppUtils.moveFile(AppUtils.getCachePath(thumbnailId), thumbnailPath)) {
                    TalentApplication.runOnUiThread(new PublishImageCleanup(this));
                }

                if (!AppUtils.moveFile(AppUtils.getCachePath(imageId), imagePath)) {
                    TalentApplication.runOnUiThread(new PublishRidCleanup(this));
                }

                Moment moment = new Moment();
                // activeLocations is the list NewMomentLocationResultHandler chose: either the
                // located cities or locationList.
                moment.setCities(this.activity.activeLocations);
                moment.setIcon(icon);
                // Unlike the video path, the text is set untrimmed, and it is set even when empty.
                moment.setText(text);
                moment.setFontColor(fontColor);
                moment.setLocateBy("server");
                List tagNames = new ArrayList<>();
                List tags;
                // tagsChanged picks the tag source the same way NewMomentLayoutListener picks
                // which tag view to show.
                if (this.activity.tagsChanged) {
                    tags = this.activity.tagPopView.getTags();
                } else {
                    tags = this.activity.tagView.getTags();
                }

                // Null entries are skipped, so tags [a, null, b] give the names [a, b].
                for (int i = 0; i < tags.size(); i++) {
                    if (tags != null) {
                        TagSummary tag = (TagSummary) tags.get(i);
                        if (tag != null) {
                            tagNames.add(tag.getTag());
                        }
                    }
                }

                // If there are no tag names, the moment's tags stay unset.
                if (tagNames.size() != 0) {
                    moment.setTags(tagNames);
                }

                CommandResult momentResult = CommandCenter.getInstance().dispatch(new Command("IMomentModule", "newMoment", moment));
                // The moment module's code is mapped like the upload's code. A mapped 2 posts
                // PublishFailureToast, and any other value returns without further action.
                switch (MomentResultCodeMap.counts[momentResult.getCode() - 1]) {
                    case 1: {
                        // On success, the server's id and post time are copied into the moment,
                        // and the screen closes with RESULT_OK.
                        NewMomentActivity.resetSubmitting(this.activity);
                        ParamMap params = (ParamMap) momentResult.getValue();
                        moment.setId((String) params.get("id"));
                        moment.setPostTime((Long) params.get("postTime"));
                        moment.setUser(this.activity.accountManager.getUser());
                        this.activity.setResult(Activity.RESULT_OK);
                        this.activity.finish();
                        return;
                    }
                    case 2:
                        TalentApplication.runOnUiThread(new PublishFailureToast(this));
                        return;
                    default:
                        return;
                }
            }
            case 2:
                // A failed upload posts PublishErrorHandler, which also calls resetClickable.
                TalentApplication.runOnUiThread(new PublishErrorHandler(this));
                break;
            default:
                break;
        }
    }
}
