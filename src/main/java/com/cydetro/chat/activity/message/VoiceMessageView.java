/*
 * Binds a voice message bubble and plays it on tap. bindData sizes the bubble by duration and, for
 * RECEIVER messages, shows an unread dot from the "isread" attribute; onClick marks an unread
 * message read, downloads a missing file, or starts or stops playback. Playback state lives on the
 * activity: draftText holds the extra of the playing message, isLoading is set on start and
 * cleared on completion or failure, getMessageList holds live players and getChatData maps each
 * animated icon to 0 (sender) or 1 (receiver). VoicePlaybackCompletionListener and VoiceStopTask
 * reset icons and state afterwards.
 */
package com.cydetro.chat.activity.message;

import static com.cydetro.chat.entity.ChatEntityType.*;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;
import chat.log.Logger;

import com.cydetro.chat.R;
import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 语音消息视图.
 * <p/>
 */
public final class VoiceMessageView extends MessageItemBinder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * True while this view's message is the one named by the activity's draftText; the completion
     * listener acts only while it is true.
     */
    boolean isPlayingCurrent = false;

    /**
     * The drawable animating now, either the download bubble or the playing icon; VoiceStopTask
     * and the completion listener stop it.
     */
    AnimationDrawable animation;

    /**
     * A new player is made for each play; a rebound view may take one from the activity's shared
     * list instead.
     */
    private MediaPlayer player;

    /**
     * Starts true, so SENDER messages and messages without attributes never show the unread dot or
     * send a read mark.
     */
    private boolean isRead = true;

    public VoiceMessageView(MessageRecord message, Context context, int viewType) {
        super(message, context, viewType);
    }

    /**
     * 设置气泡长度属性.
     *
     * @param layout 语音布局指针.
     * @param width  语音消息气泡定值.
     */
    private void setBubbleWidth(LinearLayout layout, int width, Boolean isSender) {
        // Same cap as the text bubble: padding is added, then the width is limited to the smaller
        // of 70% of the screen and the screen minus two avatar widths, but here the height fills
        // the parent.
        final int padding = (int) this.context.getResources().getDimension(R.dimen.chat_pop_padding);
        width += padding;

        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int bubblesMaxWidth = (int) (screenWidth * 0.70);
        int realMaxWidth = screenWidth - (int) context.getResources().getDimension(R.dimen.chat_activity_avatar_layout_width) * 2;

        RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
        if (realMaxWidth > bubblesMaxWidth) {
            parames.width = width <= bubblesMaxWidth ? width : bubblesMaxWidth;
        } else {
            parames.width = width <= realMaxWidth ? width : realMaxWidth;
        }
        if (isSender) {
            parames.addRule(RelativeLayout.RIGHT_OF, R.id.message_group_send_status_time);
        }
        layout.setLayoutParams(parames);

        // The inner content root then wraps its width and fills the height; its id differs between
        // the two layouts, so a missing one is skipped.
        switch (message.getPriority()) {
            case SENDER: {
                RelativeLayout voice_root_relative = (RelativeLayout) layout.findViewById(R.id.message_voice_content_root);
                if (voice_root_relative != null) {
                    voice_root_relative.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT));
                }
            }
            break;
            case RECEIVER: {
                RelativeLayout voice_root_relative = (RelativeLayout) layout.findViewById(R.id.message_voice_content_receive_root);
                if (voice_root_relative != null) {
                    voice_root_relative.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 停止列表中正在播放的所有语音消息.
     */
    private void stopAllPlayers() {
        // Stops and releases every shared player, then returns each registered icon to its resting
        // drawable; the lists are cleared last, so no released player is reached again.
        List<MediaPlayer> list = ((BaseMessageActivity) this.context).getMessageList();
        ParamMap map = ((BaseMessageActivity) this.context).getChatData();
        for (int i = 0; i < list.size(); i++) {
            MediaPlayer mediaPlayer = list.get(i);
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        Set<ImageView> animation_set = map.keySet();
        for (ImageView aView : animation_set) {
            aView.clearAnimation();
            // Icons are stored with 0 for the sender drawable and 1 for the receiver drawable; any
            // value other than 0 counts as receiver.
            if ((Integer) map.get(aView) == 0) {
                aView.setBackgroundResource(R.drawable.sendervoice_new);
            } else {
                aView.setBackgroundResource(R.drawable.receivervoice_new);
            }
        }
        list.clear();
        map.clear();
    }

    /**
     * Releases the player that could not start and clears the shared playing state.
     */
    private void abandonPlayback(BaseMessageActivity activity) {
        // Undoes the start steps after prepare or start fails: the player added to the shared list
        // is removed and released, and draftText, isLoading and isPlayingCurrent are reset so the
        // next tap starts over.
        activity.getMessageList().remove(this.player);
        this.player.release();
        this.player = null;
        activity.draftText = null;
        activity.isLoading = false;
        this.isPlayingCurrent = false;
    }

    @Override
    protected final void bindData() {
        // Bubbles grow past two seconds: with a 60 px base and a 10 px step, a 7 second clip is 60
        // + 5 * 10 = 110 px, while 2 seconds or less, or no duration, stays at 60.
        int minVoiceViewLength = (int) this.context.getResources().getDimension(R.dimen.voice_item_basic_width);
        int extVoiceViewLength = (int) this.context.getResources().getDimension(R.dimen.voice_item_increase_width);
        String draftText = ((BaseMessageActivity) this.context).draftText;
        String extra = super.message.getExtra();
        // A view rebound while its message plays picks the flag back up; bindData never clears it.
        if (draftText != null && draftText.equals(extra)) {
            this.isPlayingCurrent = true;
        }
        int bubblesWidth = minVoiceViewLength;
        switch (message.getPriority()) {
            case SENDER: {
                Integer audio_length_val = message.getScore();

                // A missing duration shows as 0" and a duration of 7 shows as 7".
                String text = Integer.toString(audio_length_val != null ? audio_length_val : 0) + "\"";
                super.receivedAudioHolder.getDurationView().setText(text);
                super.receivedAudioHolder.getVoiceIcon().setBackgroundResource(R.drawable.sendervoice_new);
                super.receivedAudioHolder.getRoot().getLayoutParams();
                if (audio_length_val != null && audio_length_val > 2) {
                    bubblesWidth = minVoiceViewLength + (audio_length_val - 2) * extVoiceViewLength;
                }
                this.setBubbleWidth(super.receivedAudioHolder.getBubbleLayout(), bubblesWidth, true);
                super.receivedAudioHolder.getBubbleLayout().setOnClickListener(this);
            }
            break;
            case RECEIVER: {
                Integer audio_length_val = message.getScore();

                String text = Integer.toString(audio_length_val != null ? audio_length_val : 0) + "\"";
                super.sentAudioHolder.getDurationView().setText(text);
                super.sentAudioHolder.getVoiceIcon().setBackgroundResource(R.drawable.receivervoice_new);
                Map<String, Object> attributes = message.getAttributes();
                // With no attributes, isRead and the dot keep their earlier state.
                if (attributes != null) {
                    // Only an exact Boolean.FALSE counts as unread; a missing key or any other
                    // value counts as read.
                    this.isRead = !Boolean.FALSE.equals(attributes.get("isread"));
                    if (!this.isRead) {
                        super.sentAudioHolder.getUnreadIndicator().setVisibility(View.VISIBLE);
                    } else {
                        super.sentAudioHolder.getUnreadIndicator().setVisibility(View.GONE);
                    }
                }
                if (audio_length_val != null && audio_length_val > 2) {
                    bubblesWidth = minVoiceViewLength + (audio_length_val - 2) * extVoiceViewLength;
                }
                this.setBubbleWidth(super.sentAudioHolder.getBubbleLayout(), bubblesWidth, false);
                super.sentAudioHolder.getBubbleLayout().setOnClickListener(this);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected final void updateContent() {
    }

    @Override
    public final void onClick(View view) {
        Logger.error("wwwwwwwwwwwwwwwwwwwwwwwwwwwwww", "wwwwwwwwwwwwwwwwwwwww");
        // First tap on an unread message: the record held in the activity's messageData under the
        // content key is marked read so later binds see it, the dot is hidden, and a read mark is
        // sent for that content.
        if (!this.isRead) {
            String messageId = super.message.getContent();
            if (messageId != null) {
                MessageRecord record = (MessageRecord) ((BaseMessageActivity) super.context).messageData.get(messageId);
                if (record != null) {
                    Map<String, Object> attributes = record.getAttributes();
                    if (attributes != null) {
                        attributes.put("isread", true);
                    }
                }
            }

            this.isRead = true;
            super.sentAudioHolder.getUnreadIndicator().setVisibility(View.GONE);

            String param = super.message.getContent();

            CommandCenter.getInstance().dispatch(new Command("IMessageModule", "markSnapMessageAsRead", param));
        }

        String voiceText = super.message.getExtra();
        String path = AppUtils.getCachePath(voiceText);
        File file = new File(path);
        BaseMessageActivity activity = (BaseMessageActivity) super.context;
        // Without a cached file, SENDER taps do nothing; RECEIVER taps animate the bubble and
        // download the extra, and VoiceDownloadListener refreshes the view on success or failure.
        if (!file.isFile() || !file.exists()) {
            switch (message.getPriority()) {
                case SENDER:
                    break;
                case RECEIVER: {
                    final MessageRecord msg = message;

                    super.sentAudioHolder.getBubbleLayout().setBackgroundResource(R.anim.download_audio_anim);
                    animation = (AnimationDrawable) super.sentAudioHolder.getBubbleLayout().getBackground();
                    animation.setOneShot(false);
                    animation.start();

                    Command command = new Command("IDownloadModule", "download", message.getExtra());
                    command.addCallback(new VoiceDownloadListener(this, msg));
                    CommandCenter.getInstance().executeAsync(command);
                }
                break;
                default:
                    break;
            }
        } else {
            // The flag is worked out again from draftText because another message may have started
            // playing since this view was bound.
            String convert_text = activity.draftText;
            String json_text = super.message.getExtra();
            if (convert_text != null && convert_text.equals(json_text)) {
                this.isPlayingCurrent = true;
            } else {
                this.isPlayingCurrent = false;
            }
            // Starting a different message while one is loading or playing stops all players and
            // resets their icons first.
            if (activity.isLoading && !this.isPlayingCurrent) {
                this.stopAllPlayers();
            }
            if (!this.isPlayingCurrent) {
                activity.isLoading = true;
                // The shared slot is claimed and the player listed before prepare, so a failure
                // can be undone by abandonPlayback and a later tap on another message can stop
                // this one.
                activity.draftText = super.message.getExtra();
                this.player = new MediaPlayer();
                final List<MediaPlayer> playerList = ((BaseMessageActivity) super.context).getMessageList();
                final ParamMap animationSet = ((BaseMessageActivity) super.context).getChatData();
                playerList.add(this.player);
                try {
                    this.isPlayingCurrent = true;
                    this.player.reset();
                    this.player.setDataSource(AppUtils.getCachePath(super.message.getExtra()));
                    this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepare reads the file synchronously; a bad path or an unreadable file
                    // throws, and the catch blocks abandon playback.
                    this.player.prepare();
                    this.player.start();
                    if (super.message.getPriority() == ChatEntityType.SENDER) {
                        super.receivedAudioHolder.getVoiceIcon().setBackgroundResource(R.anim.recrod_send_player_anim);
                        animation = (AnimationDrawable) super.receivedAudioHolder.getVoiceIcon().getBackground();
                        animation.setOneShot(false);
                        animation.start();
                        // The icon is registered as 0 for the sender layout and 1 for the receiver
                        // so that stopAllPlayers can restore the right drawable.
                        animationSet.put(super.receivedAudioHolder.getVoiceIcon(), 0);
                    } else {
                        super.sentAudioHolder.getVoiceIcon().setBackgroundResource(R.anim.record_receive_player_anim);
                        animation = (AnimationDrawable) super.sentAudioHolder.getVoiceIcon().getBackground();
                        animation.setOneShot(false);
                        animation.start();
                        animationSet.put(super.sentAudioHolder.getVoiceIcon(), 1);
                    }
                    // The completion listener releases the player and clears the shared state when
                    // the clip ends.
                    this.player.setOnCompletionListener(new VoicePlaybackCompletionListener(VoiceMessageView.this, activity));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    this.abandonPlayback(activity);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    this.abandonPlayback(activity);
                } catch (IOException e) {
                    e.printStackTrace();
                    this.abandonPlayback(activity);
                }
            } else {
                // A rebound view has no player of its own, so it takes the first player in the
                // shared list.
                if (this.player == null) {
                    final List<MediaPlayer> playerList = ((BaseMessageActivity) super.context).getMessageList();
                    if (playerList != null && playerList.size() > 0) {
                        this.player = playerList.get(0);
                    }
                }
                // Tapping the playing message stops it: the player is stopped, removed and
                // released, and draftText is cleared.
                if (this.player != null && this.player.isPlaying()) {
                    this.player.stop();
                    activity.getMessageList().remove(this.player);
                    this.player.release();
                    this.player = null;
                    activity.draftText = null;
                    // A rebound view has no animation reference, so the running drawable is read
                    // back from the voice icon.
                    if (animation == null) {
                        switch (message.getPriority()) {
                            case SENDER:
                                Drawable drawable_sender = super.receivedAudioHolder.getVoiceIcon().getBackground();
                                if (drawable_sender instanceof AnimationDrawable) {
                                    animation = (AnimationDrawable) drawable_sender;
                                }
                                break;
                            case RECEIVER:
                                Drawable drawable_receiver = super.sentAudioHolder.getVoiceIcon().getBackground();
                                if (drawable_receiver instanceof AnimationDrawable) {
                                    animation = (AnimationDrawable) drawable_receiver;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (animation != null && animation.isRunning()) {
                        // Stopping the icon and restoring its resting drawable is posted as a
                        // VoiceStopTask.
                        TalentApplication.post(new VoiceStopTask(VoiceMessageView.this));
                    }
                    this.isPlayingCurrent = false;
                } else {
                    // Nothing is playing, e.g. the clip already ended, so only the flag is
                    // cleared.
                    this.isPlayingCurrent = false;
                }
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Long clicks are consumed with no action.
        return true;
    }
}
