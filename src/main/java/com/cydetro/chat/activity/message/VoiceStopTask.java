/*
 * Posted when a tap stops playback: it stops the view's current animation and puts back the
 * resting icon, using the sender drawable for SENDER and the receiver drawable otherwise.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.R;
import com.cydetro.chat.entity.ChatEntityType;
import chat.log.TaskHandler;

/**
 * 停止动画事件任务.
 */
final class VoiceStopTask implements TaskHandler {
    final VoiceMessageView voiceView;

    VoiceStopTask(VoiceMessageView voiceView) {
        this.voiceView = voiceView;
    }

    @Override
    public final void handle() {
        // onClick posts this only when animation is non-null and running.
        this.voiceView.animation.stop();
        if (voiceView.message.getPriority() == ChatEntityType.SENDER) {
            this.voiceView.receivedAudioHolder.getVoiceIcon().setBackgroundResource(R.drawable.sendervoice_new);
        } else {
            this.voiceView.sentAudioHolder.getVoiceIcon().setBackgroundResource(R.drawable.receivervoice_new);
        }
    }
}
