package com.cydetro.chat.activity.message;

import com.d.a.ag;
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
        // Both drawable arguments use default_avatar, and the chain ends at coverImage.
        ag.a(resultListener.activity)
                .a(avatarFile)
                .b(R.drawable.default_avatar)
                .a(R.drawable.default_avatar)
                .a(resultListener.activity.coverImage);
    }
}
