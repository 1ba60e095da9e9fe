/*
 * Runs when a voice player reaches the end of its clip. If the view still counts itself as
 * playing, it releases the player, stops the icon animation, puts back the resting icon and clears
 * the shared playback state on the activity so the next tap starts fresh.
 */
package com.cydetro.chat.activity.message;

import static com.cydetro.chat.entity.ChatEntityType.*;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import com.cydetro.chat.R;
import com.cydetro.chat.entity.ChatEntityType;
import com.bradavia.data.ParamMap;

/**
 * 语音消息播放完成监听事件.
 */
final class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceMessageView voiceView;

    final BaseMessageActivity activity;

    VoicePlaybackCompletionListener(VoiceMessageView voiceView, BaseMessageActivity activity) {
        this.voiceView = voiceView;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // If the view no longer counts itself as playing, nothing is reset.
        if (voiceView.isPlayingCurrent) {
            voiceView.isPlayingCurrent = false;
            activity.draftText = null;
            // The finished player is released here; the list that still holds it is cleared below.
            mediaPlayer.release();
            switch (voiceView.message.getPriority()) {
                case SENDER:
                    voiceView.receivedAudioHolder.getVoiceIcon().clearAnimation();
                    Drawable drawable_sender = voiceView.receivedAudioHolder.getVoiceIcon().getBackground();
                    // Only an animated background can be stopped; a plain drawable is left for the
                    // reset below.
                    if (drawable_sender instanceof AnimationDrawable) {
                        voiceView.animation = (AnimationDrawable) drawable_sender;
                        voiceView.animation.stop();
                    }
                    break;
                case RECEIVER:
                    voiceView.sentAudioHolder.getVoiceIcon().clearAnimation();
                    Drawable drawable_receiver = voiceView.sentAudioHolder.getVoiceIcon().getBackground();
                    if (drawable_receiver instanceof AnimationDrawable) {
                        voiceView.animation = (AnimationDrawable) drawable_receiver;
                        voiceView.animation.stop();
                    }
                    break;
                default:
                    break;
            }
            // Any priority other than SENDER gets the receiver's resting drawable.
            if (voiceView.message.getPriority() == ChatEntityType.SENDER) {
                voiceView.receivedAudioHolder.getVoiceIcon().setBackgroundResource(R.drawable.sendervoice_new);
            } else {
                voiceView.sentAudioHolder.getVoiceIcon().setBackgroundResource(R.drawable.receivervoice_new);
            }
            // The whole shared player list and icon map are emptied, not just this player, and
            // isLoading is cleared.
            ParamMap animationSet = ((BaseMessageActivity) voiceView.context).getChatData();
            ((BaseMessageActivity) voiceView.context).getMessageList().clear();
            animationSet.clear();
            activity.isLoading = false;
            activity.stopLoadingAnimation();
        }
    }
}
