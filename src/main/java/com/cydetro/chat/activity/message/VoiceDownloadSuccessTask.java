/*
 * Posted after a voice download succeeds; it asks the voice view to refresh the activity.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class VoiceDownloadSuccessTask implements TaskHandler {
    final VoiceDownloadListener parent;

    VoiceDownloadSuccessTask(VoiceDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        this.parent.voiceView.refreshActivity();
    }
}
