/*
 * Background job that publishes a video moment from the describe screen. It compresses the
 * captured video frame to a JPEG thumbnail, writes it to the cache and uploads it together with
 * the video file in one upload command. It then builds a Moment from the returned resource ids,
 * cachedTags and the trimmed text, and dispatches it to the moment module. Failures post handlers
 * to the UI thread, while success posts the moment and finishes the flow. Nothing happens when
 * videoFrameBitmap is null.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import chat.application.TalentApplication;

import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.Moment;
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

final class DescribePublishTask implements Runnable {
    final NewMomentDescribeActivity activity;

    DescribePublishTask(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Text and font color are read once at the start, so edits made during the upload do not
        // change what is posted.
        String text = this.activity.descriptionEdit.getText().toString();
        Integer fontColor = this.activity.allowTagSearch ? 16777215 : 0;
        if (this.activity.videoFrameBitmap != null) {
            Bitmap bitmap = this.activity.videoFrameBitmap;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 30 out of 100 keeps the thumbnail small. The bytes stay in memory until they
            // are written to the cache file below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
            byte[] bytes = stream.toByteArray();

            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The thumbnail is added before the video. The upload result is read back in the same
            // order: index 0 is the thumbnail id and index 1 is the video id.
            List files = new ArrayList<>();
            String thumbnailPath = AppUtils.getCachePath("newMomentTrid");

            try {
                File thumbnailFile = new File(thumbnailPath);
                FileOutputStream thumbnailOut = new FileOutputStream(thumbnailFile);
                try {
                    thumbnailOut.write(bytes);
                    thumbnailOut.flush();
                } finally {
                    thumbnailOut.close();
                }
                files.add(thumbnailFile);
                files.add(new File(this.activity.videoPath));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The file list, the category "moment" and the current user's id go with the upload,
            // and dispatch returns the result directly.
            CommandResult uploadResult = CommandCenter.getInstance().dispatch(new Command("IUploadModule", "upload", files, "moment", this.activity.accountInfo.getUser().getId()));
            // Codes start at 1 and are mapped through MomentResultCodeMap.counts. A mapped value
            // of 1 continues; 2 posts a handler on the UI thread.
            switch (MomentResultCodeMap.counts[uploadResult.getCode() - 1]) {
                case 1: {
                    List uploaded = (List) uploadResult.getValue();
                    // Per the order above, a returned list of [t1, v1] gives thumbnail id t1 and
                    // video id v1.
                    String thumbnailId = (String) uploaded.get(0);
                    String videoId = (String) uploaded.get(1);
                    ImageInfo icon = new ImageInfo();
                    icon.setThumbnailResourceId(thumbnailId);
                    if (bitmap != null) {
                        icon.setThumbnailWidth(Integer.valueOf(bitmap.getWidth()));
                        icon.setThumbnailHeight(Integer.valueOf(bitmap.getHeight()));
                    }

                    icon.setResourceId(videoId);
                    // moveFile gets the cache path named by the returned id and the local path. If
                    // it returns false, only the loading indicator is hidden, and publishing
                    // continues.
                    if (!AppUtils.moveFile(AppUtils.getCachePath(thumbnailId), thumbnailPath)) {
                        TalentApplication.runOnUiThread(new DescribeImageCleanup(this));
                    }

                    // The video's cache name adds .mp4 to its id, so id v1 gives v1.mp4.
                    if (!AppUtils.moveFile(AppUtils.getCachePath(videoId + ".mp4"), this.activity.videoPath)) {
                        TalentApplication.runOnUiThread(new DescribeVideoCleanup(this));
                    }

                    Moment moment = new Moment();
                    // cachedTags is the list the panel click listeners pass to copyList, and it
                    // becomes the moment's cities.
                    moment.setCities(this.activity.cachedTags);
                    moment.setIcon(icon);
                    // Whitespace-only text trims to an empty string, so no text is set. Tags are
                    // still extracted from the trimmed string.
                    String trimmed = text.trim();
                    if (trimmed.length() > 0) {
                        moment.setText(trimmed);
                    }

                    moment.setFontColor(fontColor);
                    moment.setLocateBy("server");
                    moment.setType(2);
                    List tags = NewMomentDescribeActivity.extractTags(trimmed);
                    // If no tags are found, the moment's tags stay unset instead of being set to
                    // an empty list.
                    if (tags.size() != 0) {
                        moment.setTags(tags);
                    }

                    // The moment module's result is mapped the same way. A mapped 1 publishes, 2
                    // posts CacheClearTipHandler, and any other value does nothing.
                    CommandResult momentResult = CommandCenter.getInstance().dispatch(new Command("IMomentModule", "newMoment", moment));
                    switch (MomentResultCodeMap.counts[momentResult.getCode() - 1]) {
                        case 1: {
                            // Both reports run before the server's id and post time are copied
                            // into the moment.
                            this.activity.reportTagClick("param_public_from_CreateMomentSuccess");
                            this.activity.reportMomentPublish(moment);
                            ParamMap params = (ParamMap) momentResult.getValue();
                            moment.setId((String) params.get("id"));
                            moment.setPostTime((Long) params.get("postTime"));
                            moment.setUser(this.activity.accountInfo.getUser());
                            // Marker file noting that this video's upload has finished
                            String completedPath = AppUtils.getCachePath(videoId) + File.separator + "completed";
                            File completedFile = new File(completedPath);
                            // The marker's parent directory, the cache path for the video id, is
                            // created first because createNewFile needs it. A marker that already
                            // exists is left as it is. A failure to create it is only printed.
                            if (!completedFile.exists()) {
                                completedFile.getParentFile().mkdirs();

                                try {
                                    completedFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The finished moment is posted before the screen closes with
                            // RESULT_OK.
                            NewMomentDescribeActivity.postMomentAdd(moment);
                            this.activity.setResult(Activity.RESULT_OK);
                            NewMomentDescribeActivity.finishMomentFlow(this.activity);
                            break;
                        }
                        case 2:
                            // The moment was rejected after a successful upload. The UI response
                            // runs on the UI thread.
                            TalentApplication.runOnUiThread(new CacheClearTipHandler(this));
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 2:
                    // A failed upload stops here, and no moment is built or sent.
                    TalentApplication.runOnUiThread(new CacheClearRetryHandler(this));
                    break;
                default:
                    break;
            }
        }
    }
}
