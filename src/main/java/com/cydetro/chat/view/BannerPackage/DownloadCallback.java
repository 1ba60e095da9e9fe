/*
 * Reacts to the result of the banner download command. On success it posts an ImageLoadTask
 * through TalentApplication.post, which decodes the cached file into the holder's image view; any
 * other result code is ignored.
 */
package com.cydetro.chat.view.BannerPackage;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class DownloadCallback implements CommandCallback {
    final String url;
    final BannerViewHolder holder;
    final BannerAdapter adapter;

    DownloadCallback(BannerAdapter adapter, String url, BannerViewHolder holder) {
        this.adapter = adapter;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch(result.getCode()) {
            case CommandResultType.SUCCESS:
                TalentApplication.post(new ImageLoadTask(this));
                return;
            default:
                return;
        }
    }
}
