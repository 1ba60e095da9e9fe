/*
 * UI-thread task that shows the sticker preview by turning the listener's path into a file URI and
 * setting it on the activity's sticker image view.
 */
package com.cydetro.chat.activity.message;

import android.net.Uri;

import chat.log.TaskHandler;

import java.io.File;

final class StickerDetailSetImageTask implements TaskHandler {
    final StickerDetailSetImageResultListener resultListener;

    StickerDetailSetImageTask(StickerDetailSetImageResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public final void handle() {
        File stickerFile = new File(resultListener.path);
        Uri stickerUri = Uri.fromFile(stickerFile);
        resultListener.activity.stickerImage.setImageURI(stickerUri);
    }
}
