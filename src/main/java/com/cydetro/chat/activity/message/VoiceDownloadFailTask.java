/*
 * Posted when a voice download fails; it asks the voice view to refresh the activity, as the
 * success task does.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class VoiceDownloadFailTask implements TaskHandler {
    final VoiceDownloadListener parent;

    VoiceDownloadFailTask(VoiceDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        this.parent.voiceView.refreshActivity();
    }
}
