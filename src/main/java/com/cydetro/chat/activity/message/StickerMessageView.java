/*
 * Shows a sticker message from the local cache and opens a full-size preview on tap. When the
 * cached file is missing, it starts a download instead, and SingleStickerDownloadListener with
 * SingleStickerRefreshTask refresh the activity once that download succeeds. All binding happens
 * in updateContent; bindData is empty.
 */
package com.cydetro.chat.activity.message;

import static com.cydetro.chat.entity.ChatEntityType.*;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.io.File;

public final class StickerMessageView extends MessageItemBinder implements View.OnClickListener {
    public StickerMessageView(MessageRecord message, Context context, int viewType) {
        super(message, context, viewType);
    }

    @Override
    protected final void bindData() {
    }

    @Override
    protected final void updateContent() {
        // The message extra names the sticker and is mapped to a file under the cache path.
        String path = AppUtils.getCachePath(super.message.getExtra());
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            Uri uri = Uri.fromFile(file);
            // SENDER messages use the received image holder and RECEIVER messages the sent one;
            // other priorities show nothing.
            switch (message.getPriority()) {
                case SENDER:
                    super.receivedImageHolder.getImageView().setBackground(null);
                    super.receivedImageHolder.getImageView().setImageURI(uri);
                    super.receivedImageHolder.getImageView().setOnClickListener(this);
                    break;
                case RECEIVER:
                    super.sentImageHolder.getImageView().setBackground(null);
                    super.sentImageHolder.getImageView().setImageURI(uri);
                    super.sentImageHolder.getImageView().setOnClickListener(this);
                    break;
                default:
                    break;
            }
        } else {
            // The extra is split on "/": "/pack/x/s.png" gives directory "pack" at index 1 and
            // sticker "s.png" at index 3; fewer than four parts throws.
            String[] strings = super.message.getExtra().split("/");
            String directory = strings[1];
            String sticker = strings[3];
            String keyName = directory + sticker;

            // Blocked keys are skipped, so the sticker stays blank.
            if (ChatSessionManager.getInstance().getBlockedIds().contains(keyName)) {
                return;
            }

            Command command_down = new Command("IStickerModule", "downloadSingleSticker", directory, sticker);
            command_down.addCallback(new SingleStickerDownloadListener(this));

            CommandCenter.getInstance().executeAsync(command_down);
        }
    }

    // 重写onclick事件：点击大表情预览.
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(super.context, StickerDetailActivity.class);
        // The preview gets the raw extra, not the cache path.
        intent.putExtra("sticker_path", message.getExtra());
        super.context.startActivity(intent);
    }
}
