/*
 * Receives the outcome of the download command that MyMomentAdapter issues for a missing
 * thumbnail. On SUCCESS it takes the command's first argument as the image path and posts an
 * ImageDecodeTask that shows the file. Every other result type is ignored.
 */
package com.cydetro.chat.adapter;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class DownloadResultListener implements CommandCallback {

    final MyMomentAdapter adapter;

    DownloadResultListener(MyMomentAdapter momentAdapter) {
        adapter = momentAdapter;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (result.getType()) {
            default:
                break;
            case CommandResultType.SUCCESS:
                // The cast assumes the command's first argument is a String path; any other type
                // throws ClassCastException here.
                String path = (String) result.getCommand().getArgs()[0];
                TalentApplication.post(new ImageDecodeTask(this, path));
                break;
        }
    }
}
