/*
 * Handles the voice download started from VoiceMessageView.onClick, posting a success or failure
 * task that refreshes the view; other result codes are ignored.
 */
package com.cydetro.chat.activity.message;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class VoiceDownloadListener implements CommandCallback {
    final VoiceMessageView voiceView;

    final MessageRecord message;

    VoiceDownloadListener(VoiceMessageView voiceView, MessageRecord message) {
        this.voiceView = voiceView;
        this.message = message;
    }

    @Override
    public final void onCommandResult(CommandResult cr) {
        switch (cr.getCode()) {
            case SUCCESS:
                // The command's first argument, the message extra it was built with, is stored
                // back as the view message's extra, and the message captured at click time is
                // marked read.
                String path = (String) cr.getCommand().getArgs()[0];
                voiceView.message.setExtra(path);

                this.message.markAsRead();

                TalentApplication.post(new VoiceDownloadSuccessTask(this));
                break;
            case FAILURE:
                TalentApplication.post(new VoiceDownloadFailTask(this));
                break;
            default:
                break;
        }
    }
}
