/*
 * Loads the downloaded cover file into the detail screen's cover image with Picasso.
 */
package com.cydetro.chat.activity.message;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.R;
import chat.log.TaskHandler;

import java.io.File;

final class StickerDetailAvatarTask implements TaskHandler {
    final StickerDetailAvatarResultListener resultListener;

    StickerDetailAvatarTask(StickerDetailAvatarResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public final void handle() {
        File avatarFile = new File(resultListener.path);
        // The default avatar is both the placeholder while the file loads and the fallback if it
        // cannot be loaded.
        Picasso.with(resultListener.activity)
                .load(avatarFile)
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                .into(resultListener.activity.coverImage);
    }
}
