/*
 * Drives a group chat screen: it loads the group's message history page by page into messageData,
 * turns each message model into a MessageRecord that the list adapter draws, and sends text,
 * sticker, image, snap-image and voice messages as CommandCenter commands. Each send first adds a
 * record flagged FLAG_SENDING and only then issues the asynchronous send, so the message appears
 * at once. onCreate resolves the group, registers four EventBus listeners and loads the first
 * page; onDestroy unregisters them. Voice recording is a press-and-hold state machine in onTouch
 * that shares recordState, recordCancelled, recordSeconds and recordAmplitude with recordTask and
 * the record dialog, and @-mentions are tracked across the text-watcher callbacks and the
 * member-picker result.
 */
package com.cydetro.chat.activity.message;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.activity.MentionMemberActivity;
import com.cydetro.chat.activity.SnapMessagePreviewActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.SessionListActivity;
import com.cydetro.chat.adapter.MessageListAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.ChatEntitySource;
import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.model.LocationMessage;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.model.StickerMessage;
import com.cydetro.chat.model.TextMessage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.AudioRecorder;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.ImageCompressor;
import com.cydetro.chat.util.ImageUtils;
import com.cydetro.chat.util.ScrollListenerAdapter;
import com.cydetro.chat.util.SdCardUtils;
import com.cydetro.chat.view.EmoticonsEditText;
import com.cydetro.chat.view.PlusBarView;
import com.cydetro.chat.view.SwipeFinishListener;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;
import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.tcp.incoming.ResultPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ContactGroupUpdatedEvent;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Uses fields it does not declare (messageData, pendingData, chatAdapter, targetId, latestMessage,
 * unreadCount, latitude, longitude, messageList, chatData and the input views), so these come from
 * BaseMessageActivity. SwipeFinishListener routes a swipe gesture to onSwipeFinish, which closes
 * one panel at a time before leaving the screen.
 */
public class GroupChatActivity extends BaseMessageActivity implements SwipeFinishListener {

    protected static final String TAG = GroupChatActivity.class.getSimpleName();
    /**
     * Page size for the first load when no chat session is found; onCreate otherwise works out its
     * own size from the unread count.
     */
    private static final Integer DEFAULT_PAGE_SIZE = Integer.valueOf(10);
    /**
     * Send-status values stored in a MessageRecord. FLAG_SENDING marks a message still in flight,
     * and the others are picked from the message's forwarded origin or server id. Received records
     * get null instead.
     */
    public static final Integer FLAG_SENDING = Integer.valueOf(10);
    public static final Integer FLAG_SHARED = Integer.valueOf(20);
    public static final Integer FLAG_NORMAL = Integer.valueOf(30);
    public static final Integer FLAG_FORWARDED = Integer.valueOf(40);
    public List mentionedMembers;
    public List selectedMembers;
    public Boolean mentionAll;
    Thread recordThread;
    Dialog recordDialog;
    Dialog recordTooShortDialog;  // 录音时间过短弹出警告对话框
    private EventListener topicSubscription;
    private EventListener resultSubscription;
    private EventListener userSubscription;
    private EventListener groupUpdateSubscription;
    public String userId;
    private String sessionId;
    private String ownerName;

    protected int screenHeight6;
    private String groupTitle;
    private GroupInfo groupEntity;
    private List outputImages;
    private List snapThumbnails;
    /**
     * Passed to recordThread on each press of the record button. The thread is interrupted on
     * release or cancel.
     */
    private Runnable recordTask = new RecordingTimerTask(this);
    /**
     * Set while the finger has slid more than 50 px above where the press began. A cancelled
     * release then skips the too-short check.
     */
    boolean recordCancelled = false;
    /**
     * Latest microphone level. updateRecordVolumeIcon maps it to one of nine volume icons, and it
     * is reset to 0 when recording ends.
     */
    double recordAmplitude = 0.0D;
    /**
     * Length of the current recording in seconds. Under 1.0 the clip is discarded as too short,
     * and sendVoiceMessage truncates it to whole seconds for the duration field.
     */
    float recordSeconds = 0.0F;
    int recordState = 0;                      // 录音的状态 1:开始录音, 0:未录音
    RuntimeStorage accountManager = RuntimeStorage.getInstance();
    /**
     * Y position of the ACTION_DOWN that started recording. Later move and up events are measured
     * against it to detect the slide-up-to-cancel gesture.
     */
    private float recordStartY;
    // 移动后录音文本框
    private RelativeLayout recordTextLayout;
    private TextView recordTextView;
    private ImageView recordVolumeImage;

    // 录音动画ICON
    private ImageView recordMicImage;
    // 录音取消动画ICON
    private RelativeLayout recordCancelLayout;
    AudioRecorder audioRecorder;
    UserProfile currentUser;
    // 判断是否可以播放音频
    public boolean isAudioPlay = false;
    /**
     * Unlike most fields, this one is not read or written by the methods here.
     */
    private ArrayList pendingMessages = new ArrayList<>();
    /**
     * Set to true by a text send; nothing in this class reads it.
     */
    private boolean textSent = false;
    /**
     * Cleared by loadMessages when a page adds fewer than 10 records, which signals that the
     * history has run out.
     */
    boolean hasMoreMessages = true;
    // 已加载消息数量
    public int loadedMessageCount = 0;
    /**
     * Source screen name passed to every analytics event. It comes from the "start_from" extra, or
     * is set to "SessionList" when the launching activity is a SessionListActivity.
     */
    private String startFrom = null;
    /**
     * Output path returned when the camera is launched from the plus bar.
     */
    private String capturedImagePath;

    /**
     * Returns null when the member lookup throws a FrameworkException, after printing the stack
     * trace. getGroupName treats null as an unknown member.
     */
    private static GroupMember loadGroup(String groupId, String userId) {
        GroupMember entity = null;
        try {
            entity = ChatSessionManager.fetchAccount(groupId, userId);
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 设置录音动画状态
     */
    private void setRecordMode(int i) {
        // Mode 1 shows the slide-to-cancel look (cancel icon, cancel hint text and red
        // background). Any other value restores the microphone and volume icons with a transparent
        // background. The dialog is shown in both cases, so each call also makes sure it is
        // visible.
        switch (i) {
            case 1:
                recordMicImage.setVisibility(View.GONE);
                recordVolumeImage.setVisibility(View.GONE);
                recordCancelLayout.setVisibility(View.VISIBLE);
                recordTextView.setText(R.string.message_title_18);
                recordTextLayout.setBackgroundResource(R.drawable.record_cancle_bg);
                break;
            default:
                recordMicImage.setVisibility(View.VISIBLE);
                recordVolumeImage.setVisibility(View.VISIBLE);
                recordCancelLayout.setVisibility(View.GONE);
                recordTextView.setText(R.string.message_title_16);
                recordTextLayout.setBackgroundColor(Color.alpha(0));
                break;
        }
        recordDialog.show();
    }

    /*
     * 阅后即焚图片消息加入列表末尾
     */
    static void addSnapImageMessage(GroupChatActivity activity, ImageMessage param) {
        MessageRecord recordMessage;
        // The sender is compared with the logged-in user to pick a SENT record with the self
        // avatar or a RECEIVED one. Only received records get a sender name, a distance text and
        // an "isread" map.
        if (RuntimeStorage.getInstance().getUser().getId().equals(param.getSenderId())) {
            String avatarPath = activity.getSelfAvatarPath();
            // Status here depends only on forwarded origin and server id, and the sending-id check
            // in prependMessage is not done. The snap seconds are stored in the duration slot and
            // the cached image path in the content slot.
            recordMessage = new MessageRecord(avatarPath, param.getId(), param.getSenderId(),
                    param.getTimestamp(), "", AppUtils.getCachePath(param.getResourceId()), param.getSnapSeconds().intValue(),
                    param.getForwardedFrom() != null ? FLAG_FORWARDED : (param.getServerId() != null ? FLAG_SHARED : FLAG_NORMAL),
                    ChatEntityStatus.SNAP_IMAGE, ChatEntityType.SENT, ChatEntitySource.GROUP, null, false,
                    param.getForwardedFrom());
        } else {
            String senderId = param.getSenderId();
            String avatarPath = activity.getAvatarPath(senderId);
            String distance = activity.getDistanceText(param);
            String senderName = activity.getGroupName(senderId);
            Map bbb = new HashMap<>();
            // A missing read flag counts as unread, so a received snap image that was never marked
            // reads "isread" false.
            if (param.isRead() == null) {
                bbb.put("isread", false);
            } else
                bbb.put("isread", param.isRead());
            recordMessage = new MessageRecord(avatarPath, param.getId(), param.getSenderId(),
                    param.getTimestamp(), distance, AppUtils.getCachePath(param.getResourceId()), param.getSnapSeconds().intValue(), null,
                    ChatEntityStatus.SNAP_IMAGE, ChatEntityType.RECEIVED, ChatEntitySource.GROUP, bbb, false,
                    param.getForwardedFrom());
            recordMessage.setSenderName(senderName);
        }
        // Appends to the end of messageData and redraws at once, unlike the prepend path, which
        // leaves the redraw to the caller.
        activity.messageData.put(param.getId(), recordMessage);
        activity.refreshMessages();
    }

    /*
     * 按消息类型把消息插入到列表顶部
     */
    static void prependMessage(GroupChatActivity activity, Message2 message) {
        Integer sendStatus;
        // Order of checks: an id still listed as sending by HailStormService wins over a forwarded
        // origin, which wins over a server id, with FLAG_NORMAL as the fallback. The status is
        // only used for messages sent by the current user.
        if (HailStormService.getInstance().getSendingMessageIds().contains(message.getId())) {
            sendStatus = FLAG_SENDING;
        } else if (message.getForwardedFrom() != null) {
            sendStatus = FLAG_FORWARDED;
        } else if (message.getServerId() != null) {
            sendStatus = FLAG_SHARED;
        } else {
            sendStatus = FLAG_NORMAL;
        }
        String type = message.getType();
        // A null or unrecognised type adds nothing. Each handled branch inserts at index 0 of
        // messageData and does not notify the adapter, so the loadMessages call that feeds this
        // method does the redraw.
        if (type != null) {
            if (type.equals("text")) {
                TextMessage textMessage = (TextMessage) message;
                // The text branch checks the sender against the cached currentUser, and the other
                // branches check against RuntimeStorage; both refer to the logged-in user.
                if (activity.currentUser.getId().equals(textMessage.getSenderId())) {
                    String avatarPath = activity.getSelfAvatarPath();
                    activity.messageData.insert(Integer.valueOf(0), textMessage.getId(),
                            new MessageRecord(avatarPath, textMessage.getId(), textMessage.getSenderId(),
                                    textMessage.getTimestamp().longValue(), "", textMessage.getContent(), 0F,
                                    sendStatus, ChatEntityStatus.TEXT, ChatEntityType.SENT, ChatEntitySource.GROUP,
                                    null, false, textMessage.getForwardedFrom()));
                } else {
                    String senderId = message.getSenderId();
                    String avatarPath = activity.getAvatarPath(senderId);
                    String distance = activity.getDistanceText(textMessage);
                    String senderName = activity.getGroupName(senderId);
                    MessageRecord recordMessage = new MessageRecord(avatarPath, textMessage.getId(),
                            textMessage.getSenderId(), textMessage.getTimestamp(), distance,
                            textMessage.getContent(), 0F, null, ChatEntityStatus.TEXT, ChatEntityType.RECEIVED,
                            ChatEntitySource.GROUP, null, false, textMessage.getForwardedFrom());
                    recordMessage.setSenderName(senderName);
                    activity.messageData.insert(Integer.valueOf(0), textMessage.getId(), recordMessage);
                }
            } else if (type.equals("image")) {
                ImageMessage imageMessage = (ImageMessage) message;
                // snapType 1 marks a burn-after-reading image. It is stored as a SNAP_IMAGE record
                // with its snap seconds. Other images go through addImageMessage, which also
                // starts a file download.
                if (message.getSnapType().intValue() == 1) {
                    MessageRecord recordMessage;
                    if (RuntimeStorage.getInstance().getUser().getId().equals(imageMessage.getSenderId())) {
                        String avatarPath = activity.getSelfAvatarPath();
                        recordMessage = new MessageRecord(avatarPath, imageMessage.getId(),
                                imageMessage.getSenderId(), imageMessage.getTimestamp(), "",
                                AppUtils.getCachePath(imageMessage.getResourceId()),
                                imageMessage.getSnapSeconds().intValue(), sendStatus, ChatEntityStatus.SNAP_IMAGE,
                                ChatEntityType.SENT, ChatEntitySource.GROUP, null, false,
                                imageMessage.getForwardedFrom());
                    } else {
                        String senderId = imageMessage.getSenderId();
                        String avatarPath = activity.getAvatarPath(senderId);
                        String distance = activity.getDistanceText(imageMessage);
                        String senderName = activity.getGroupName(senderId);
                        Map bbb = new HashMap<>();
                        if (imageMessage.isRead() == null) {
                            bbb.put("isread", false);
                        } else
                            bbb.put("isread", imageMessage.isRead());
                        recordMessage = new MessageRecord(avatarPath, imageMessage.getId(),
                                imageMessage.getSenderId(), imageMessage.getTimestamp(), distance,
                                AppUtils.getCachePath(imageMessage.getResourceId()),
                                imageMessage.getSnapSeconds().intValue(), null, ChatEntityStatus.SNAP_IMAGE,
                                ChatEntityType.RECEIVED, ChatEntitySource.GROUP, bbb, false,
                                imageMessage.getForwardedFrom());
                        recordMessage.setSenderName(senderName);
                    }
                    activity.messageData.insert(Integer.valueOf(0), imageMessage.getId(), recordMessage);
                } else {
                    activity.addImageMessage(imageMessage, true, sendStatus);
                    // Ordinary images are also mirrored into pendingData at the same front
                    // position, keyed by message id, so the image model can be found later by id.
                    activity.pendingData.insert(Integer.valueOf(0), imageMessage.getId(), imageMessage);
                }
            } else if (type.equals("audio")) {
                AudioMessage audioMessage = (AudioMessage) message;
                MessageRecord recordMessage;
                if (RuntimeStorage.getInstance().getUser().getId().equals(audioMessage.getSenderId())) {
                    String avatarPath = activity.getSelfAvatarPath();
                    recordMessage = new MessageRecord(avatarPath, audioMessage.getId(),
                            audioMessage.getSenderId(), audioMessage.getTimestamp(), "",
                            audioMessage.getResourceId(), Float.parseFloat(audioMessage.getDuration()), sendStatus,
                            ChatEntityStatus.AUDIO, ChatEntityType.SENT, ChatEntitySource.GROUP, null, false,
                            audioMessage.getForwardedFrom());
                } else {
                    String senderId = audioMessage.getSenderId();
                    String avatarPath = activity.getAvatarPath(senderId);
                    String distance = activity.getDistanceText(audioMessage);
                    String senderName = activity.getGroupName(senderId);
                    Map bbb = new HashMap<>();
                    if (audioMessage.isRead() == null) {
                        bbb.put("isread", false);
                    } else
                        bbb.put("isread", audioMessage.isRead());
                    recordMessage = new MessageRecord(avatarPath, audioMessage.getId(),
                            audioMessage.getSenderId(), audioMessage.getTimestamp(), distance,
                            audioMessage.getResourceId(), Float.parseFloat(audioMessage.getDuration()), null,
                            ChatEntityStatus.AUDIO, ChatEntityType.RECEIVED, ChatEntitySource.GROUP, bbb, false,
                            audioMessage.getForwardedFrom());
                    recordMessage.setSenderName(senderName);
                }
                activity.messageData.insert(Integer.valueOf(0), audioMessage.getId(), recordMessage);
            } else if (type.equals("location")) {
                // Location, sticker and notice messages reuse the instance methods with addToBegin
                // set to true, so they are inserted at the top without a redraw.
                activity.addLocationMessage((LocationMessage) message, true, sendStatus);
            } else if (type.equals("sticker")) {
                activity.addStickerMessage((StickerMessage) message, true, sendStatus);
            } else if (type.equals("notice")) {
                activity.addNoticeMessage((NoticeMessage) message, true);
            }
        }
    }

    private void addImageMessage(ImageMessage param, boolean isAddFront, Integer num) {
        // The file id is both what the image record displays and what is downloaded below.
        String fID = param.getFileId();
        MessageRecord recordMessage;
        if (RuntimeStorage.getInstance().getUser().getId().equals(param.getSenderId())) {
            String avatarPath = getSelfAvatarPath();
            recordMessage = new MessageRecord(avatarPath, param.getId(), param.getSenderId(),
                    param.getTimestamp(), "", fID, 0F, num,
                    ChatEntityStatus.IMAGE, ChatEntityType.SENT, ChatEntitySource.GROUP, null, false,
                    param.getForwardedFrom());
        } else {
            String senderId = param.getSenderId();
            String avatarPath = getAvatarPath(senderId);
            String distance = getDistanceText(param);
            String senderName = getGroupName(senderId);
            recordMessage = new MessageRecord(avatarPath, param.getId(), param.getSenderId(),
                    param.getTimestamp(), distance, fID, 0F, null,
                    ChatEntityStatus.IMAGE, ChatEntityType.RECEIVED, ChatEntitySource.GROUP, null, false,
                    param.getForwardedFrom());
            recordMessage.setSenderName(senderName);
        }
        // Front insertion is used while a history page is being built and leaves the redraw to the
        // caller. Appending redraws immediately.
        if (isAddFront) {
            messageData.insert(Integer.valueOf(0), param.getId(), recordMessage);
        } else {
            messageData.put(param.getId(), recordMessage);
            refreshMessages();
        }
        // A download of the file id is started for every image added this way, whether or not it
        // is already cached, and QuitResultHandler receives the result.
        Command command = new Command("IDownloadModule", "download", fID);
        command.addCallback(new QuitResultHandler(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Appends an image record at the bottom with no send status, which suits a received image.
     */
    static void addImageMessage(GroupChatActivity activity, ImageMessage imgMsg) {
        activity.addImageMessage(imgMsg, false, null);
    }

    /**
     * The return value of File.delete is ignored, so a missing or undeletable file is skipped
     * silently.
     */
    static void deleteRecordFile(String fPath) {
        File file = new File(fPath);
        file.delete();
    }

    /**
     * Returns the value it stores, 0 ("not recording"), so a caller can use the reset inside an
     * expression.
     */
    static int resetRecordState(GroupChatActivity activity) {
        activity.recordState = 0;
        return 0;
    }

    // The recording flag, which the record button sets on press and clears on release.
    final void setRecording(Boolean recording) {
        this.isAudioPlay = recording.booleanValue();
    }

    /**
     * Clears the slide-to-cancel flag and returns the stored value, false.
     */
    static boolean resetRecordCancelled(GroupChatActivity activity) {
        activity.recordCancelled = false;
        return false;
    }

    /**
     * 录音时根据音量放大动态叠加
     */
    public final void updateRecordVolumeIcon() {
        // Each branch picks the icon for one amplitude band and returns early. For example, an
        // amplitude of 3000 falls in the 2000 to 4000 band and shows recordingsignal003, and
        // anything above 14000 shows the loudest icon, recordingsignal009.
        if (recordAmplitude < 600.0D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal001);
            return;
        }
        if (recordAmplitude > 600.0D && recordAmplitude < 2000D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal002);
            return;
        }
        if (recordAmplitude > 2000D && recordAmplitude < 4000D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal003);
            return;
        }
        if (recordAmplitude > 4000D && recordAmplitude < 6000D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal004);
            return;
        }
        if (recordAmplitude > 6000D && recordAmplitude < 8000D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal005);
            return;
        }
        if (recordAmplitude > 8000D && recordAmplitude < 10000D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal006);
            return;
        }
        if (recordAmplitude > 10000D && recordAmplitude < 12000D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal007);
            return;
        }
        if (recordAmplitude > 12000D && recordAmplitude < 14000D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal008);
            return;
        }
        if (recordAmplitude > 14000D) {
            recordVolumeImage.setImageResource(R.drawable.recordingsignal009);
            return;
        }
    }

    /*地区两点间距离*/
    public final String getDistanceText(Message2 message) {
        Double latitude_other = message.getLatitude();
        Double longitude_other = message.getLongitude();
        String distanceString = "";
        // An empty string is returned unless both the message's position and this screen's
        // position (latitude and longitude, copied from RuntimeStorage in onCreate) are known.
        if (longitude_other != null
                && latitude_other != null
                && latitude != null
                && longitude != null) {
            // The result of AppUtils.getDistance is divided by 1000 and given a "km" suffix, so it
            // is treated as metres. For example, 1534.6 becomes 1.5346 and is formatted to two
            // decimals as "1.53km".
            double distance = AppUtils.getDistance(
                    longitude_other, latitude_other, longitude, latitude) / 1000D;
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            distanceString = decimalFormat.format(distance);
            distanceString += "km";
        }
        return distanceString;
    }

    @Override
    protected final void initView() {
        // Several button fields are bound to ids whose names differ from the field names
        // (voiceButton to chat_textditor_ib_plus, sendButton to chat_textditor_ib_emote). onClick
        // switches on these ids, so the field-to-id pairing must stay as written.
        messageListView = (ListView) findViewById(R.id.chat_clv_list);
        stickerInputView = (RelativeLayout) findViewById(R.id.chat_emoji_sticker_inputview);
        plusBar = (PlusBarView) findViewById(R.id.chat_pbv_plusbarview);
        voiceButton = (Button) findViewById(R.id.chat_textditor_ib_plus);
        sendButton = (Button) findViewById(R.id.chat_textditor_ib_emote);
        emojiButton = (Button) findViewById(R.id.chat_textditor_iv_audio);
        touchLayout = (TouchEventRelativeLayout) findViewById(R.id.chat_textditor_btn_send_layout);
        inputEditText = (EmoticonsEditText) findViewById(R.id.chat_textditor_eet_editer);
        moreButton = (Button) findViewById(R.id.chat_audioditor_ib_keyboard);
        keyboardButton = (Button) findViewById(R.id.chat_audioditor_iv_audiobtn);
        leftControllerLayout = (LinearLayout) findViewById(R.id.fullscreen_mask);
        rightControllerLayout = (LinearLayout) findViewById(R.id.message_plus_layout_bar);
        audioLayout = (LinearLayout) findViewById(R.id.message_plus_layout_picture);
        cameraLayout = (LinearLayout) findViewById(R.id.message_plus_layout_camera);
        // The too-short dialog cannot be dismissed by the user. The touch handler closes it
        // through the task it posts after a 2-second delay.
        recordTooShortDialog = new Dialog(this, R.style.DialogStyle);
        recordTooShortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordTooShortDialog.setCancelable(false);
        recordTooShortDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recordTooShortDialog.setContentView(R.layout.record_too_short_layout);// 录音时间过短layout
        recordDialog = new Dialog(this, R.style.DialogStyle);  // 录音的dialog
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recordDialog.setContentView(R.layout.record_dialog);
        // 音量动画设置
        recordVolumeImage = (ImageView) recordDialog.findViewById(R.id.record_dialog_img);
        recordMicImage = (ImageView) recordDialog.findViewById(R.id.record_dialog_mic);
        recordCancelLayout = (RelativeLayout) recordDialog.findViewById(R.id.record_dialog_cancel_layout);
        recordTextLayout = (RelativeLayout) recordDialog.findViewById(R.id.record_dialog_txt_layout);
        recordTextView = (TextView) recordDialog.findViewById(R.id.record_dialog_txt);
        recordTextView.setTextSize(14F);
        sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
        stickerInputView.setVisibility(View.GONE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Holds the full display height, read through the old Display.getHeight call.
        screenHeight6 = wm.getDefaultDisplay().getHeight();
        // The inflated header occupies list position 0. That is why loadMessages selects 1 to
        // reach the first message and adds 1 to the row offset when keeping the scroll position.
        divider = (LayoutInflater.from(this)).inflate(R.layout.list_headerview, null);
        bottomLayout = (LinearLayout) divider.findViewById(R.id.chat_list_header_layout);
        bottomLayout.setVisibility(View.GONE);
        messageListView.addHeaderView(divider);
        controllerLayout = (LinearLayout) findViewById(R.id.chat_layout_editor);
        emptyLayout = (RelativeLayout) findViewById(R.id.show_all_unread_message_layout);
        emptyText = (TextView) findViewById(R.id.show_all_unread_message_tv);
        newMessageTipLayout = (RelativeLayout) findViewById(R.id.chat_new_message_hint_layout);
        selectedItems.add(Integer.valueOf(R.id.message_iv_msgimage));
        topBar = (TopBarView) findViewById(R.id.memage_activity_topbar);
        topBar.setRightFirstBackground(getResources().getDrawable(R.drawable.group_chat_profile_icon));
    }

    public final void loadMessages(long startId, int pageSize, boolean scrollToBottom) {
        // A synchronous query on the calling thread. MessageIterator2 is handed each message found
        // from startId back, up to pageSize of them, and that is how records enter messageData
        // before the count below is taken.
        Command command = new Command("IMessageModule", "queryMessages", latestMessage,
                targetId, startId, pageSize, new MessageIterator2(this));
        CommandResult commandResult = CommandCenter.getInstance().executeSync(command);
        // Once more messages are loaded than the unread count, the "jump to unread" banner has
        // nothing left to offer and is hidden.
        if (unreadCount != null && unreadCount.intValue() != 0
                && messageData.size() > unreadCount.intValue()) {
            if (emptyLayout.isShown())
                emptyLayout.setVisibility(View.GONE);
        }
        if (commandResult.getType() == CommandResultType.FAILED)
            AppUtils.showToast(this, (new StringBuilder("Query message failed")).append(commandResult.getError()).toString());
        else {
            int i = messageData.size();
            // The number of records this page added. For example, growing from 10 to 25 gives j =
            // 15. With fewer than 10 new records (a fixed 10, not pageSize) the history is treated
            // as exhausted.
            int j = i - loadedMessageCount;
            loadedMessageCount = i;
            if (j < 10)
                hasMoreMessages = false;
            bottomLayout.setVisibility(View.GONE);
            chatAdapter.notifyDataSetChanged();

            // Jump to the first item, or keep the position of the messages shown before loading older ones
            if (scrollToBottom) {
                messageListView.setSelection(1);
            } else {
                // Row j + 1 is the first message that was already shown before the load (j new
                // rows plus the header), so the view stays where it was while older messages
                // appear above.
                messageListView.setSelectionFromTop(j + 1, bottomLayout.getHeight());
            }
        }
    }

    public final void addNoticeMessage(NoticeMessage noticeMsg, boolean addToBegin) {
        // A notice uses ownerName in the avatar slot and the sender id as its displayed sender
        // name, and is always stored as a RECEIVED record with no send status.
        MessageRecord recordMessage = new MessageRecord(ownerName, noticeMsg.getId(),
                noticeMsg.getSenderId(), noticeMsg.getTimestamp(), "", noticeMsg.getContent(), 0F, null,
                ChatEntityStatus.NOTICE, ChatEntityType.RECEIVED, ChatEntitySource.GROUP, null, false, noticeMsg.getForwardedFrom());
        recordMessage.setSenderName(noticeMsg.getSenderId());
        if (addToBegin) {
            messageData.insert(Integer.valueOf(0), noticeMsg.getId(), recordMessage);
        } else {
            messageData.put(noticeMsg.getId(), recordMessage);
            refreshMessages();
        }
    }

    public final void addStickerMessage(StickerMessage stickerMsg, boolean addToBegin, Integer sendStatus) {
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        String currentUserId = runtimeStorage.getUser().getId();
        // The sticker image is referenced by a relative path of the form
        // "suits/<suite>/stickers/<name>". That same string is the record content and the key for
        // the pending-download check below.
        String imgPath = (new StringBuilder("suits/")).append(stickerMsg.getSuite()).append("/stickers/").append(stickerMsg.getStickerName()).toString();
        if (addToBegin) {
            MessageRecord recordMessage;
            // On the front-insert path the record is SENT or RECEIVED depending on the sender. On
            // the append path it is always built as a RECEIVED record with sender name and
            // distance.
            if (currentUserId.equals(stickerMsg.getSenderId())) {
                String avatarPath = getSelfAvatarPath();
                recordMessage = new MessageRecord(avatarPath, stickerMsg.getId(), stickerMsg.getSenderId(),
                        stickerMsg.getTimestamp(), "", imgPath, 0F, sendStatus, ChatEntityStatus.STICKER,
                        ChatEntityType.SENT, ChatEntitySource.GROUP, null, false, stickerMsg.getForwardedFrom());
            } else {
                String senderId = stickerMsg.getSenderId();
                String distance = getDistanceText(stickerMsg);
                String senderName = getGroupName(senderId);
                String avatarPath = getAvatarPath(senderId);
                recordMessage = new MessageRecord(avatarPath, stickerMsg.getId(), stickerMsg.getSenderId(),
                        stickerMsg.getTimestamp(), distance, imgPath, 0F, null, ChatEntityStatus.STICKER,
                        ChatEntityType.RECEIVED, ChatEntitySource.GROUP, null, false, stickerMsg.getForwardedFrom());
                recordMessage.setSenderName(senderName);
            }
            messageData.insert(Integer.valueOf(0), stickerMsg.getId(), recordMessage);
        } else {
            String senderId = stickerMsg.getSenderId();
            String distance = getDistanceText(stickerMsg);
            String senderName = getGroupName(senderId);
            String avatarPath = getAvatarPath(senderId);
            MessageRecord recordMessage = new MessageRecord(avatarPath, stickerMsg.getId(), stickerMsg.getSenderId(),
                    stickerMsg.getTimestamp(), distance, imgPath, 0F, null, ChatEntityStatus.STICKER,
                    ChatEntityType.RECEIVED, ChatEntitySource.GROUP, null, false, stickerMsg.getForwardedFrom());
            recordMessage.setSenderName(senderName);
            messageData.put(stickerMsg.getId(), recordMessage);
            refreshMessages();
        }
        File file = new File(imgPath);
        // If the sticker file is absent and its path is in the id set from ChatSessionManager, a
        // GroupChatListener waits for the "download" event of that path and no new request is
        // made. Otherwise a single-sticker download is issued, and RefreshResultHandler gets the
        // result.
        if (!file.exists()) {
            HashSet hashSet = ChatSessionManager.getInstance2().getBlockedIds();
            if (hashSet != null && hashSet.contains(imgPath)) {
                EventBus eventBus = EventBus.getInstance();
                GroupChatListener groupChatListener = new GroupChatListener(
                        this, Objects.requireNonNull(eventBus), eventBus);
                eventBus.register(groupChatListener, "download", imgPath);
            } else {
                Command command = new Command(
                        "IStickerModule", "downloadSingleSticker",
                        stickerMsg.getSuite(), stickerMsg.getStickerName());
                command.addCallback(new RefreshResultHandler(this));
                CommandCenter.getInstance().executeAsync(command);
            }
        }
    }

    public final void addAudioMessage(AudioMessage audioMessage) {
        String strRecordId = audioMessage.getResourceId();
        String senderId = audioMessage.getSenderId();
        String avatarPath = getAvatarPath(senderId);
        String distance = getDistanceText(audioMessage);
        String senderName = getGroupName(senderId);
        // A missing read flag is stored as false, so an audio clip without one shows as unplayed.
        Map bbb = new HashMap();
        if (audioMessage.isRead() == null)
            bbb.put("isread", false);
        else
            bbb.put("isread", audioMessage.isRead());
        MessageRecord recordMessage = new MessageRecord(avatarPath, audioMessage.getId(),
                audioMessage.getSenderId(), audioMessage.getTimestamp(), distance, audioMessage.getResourceId(),
                Float.parseFloat(audioMessage.getDuration()), null, ChatEntityStatus.AUDIO,
                ChatEntityType.RECEIVED, ChatEntitySource.GROUP, bbb, true, audioMessage.getForwardedFrom());

        recordMessage.setSenderName(senderName);
        // Unlike the other add methods, this one does not put the record into messageData itself.
        // StoreGroupMessageTask is posted to the application with both the message and its record,
        // and the audio file download below gets the record id and record through
        // UpdateNameResultHandler.
        TalentApplication.post(new StoreGroupMessageTask(this, audioMessage, recordMessage));
        String strMessageRecordId = audioMessage.getId();
        Command command = new Command("IDownloadModule", "download", strRecordId);
        command.addCallback(new UpdateNameResultHandler(this, strMessageRecordId, recordMessage));
        CommandCenter.getInstance().executeAsync(command);
    }

    public final void addLocationMessage(LocationMessage locationMessage, boolean addToBegin, Integer sendStatus) {
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        String currentUserId = runtimeStorage.getUser().getId();
        // The location's own coordinates go into the record's extra map under "lo" and "la", and
        // the content slot stays null. The distance text is worked out separately, from the
        // sender's position to this device's.
        Map mapData = new HashMap();
        mapData.put("lo", locationMessage.getLocationLongitude());
        mapData.put("la", locationMessage.getLocationLatitude());
        MessageRecord recordMessage;
        if (currentUserId.equals(locationMessage.getSenderId())) {
            String avatarPath = getSelfAvatarPath();
            recordMessage = new MessageRecord(avatarPath, locationMessage.getId(),
                    locationMessage.getSenderId(), locationMessage.getTimestamp(), "", null, 0F, sendStatus,
                    ChatEntityStatus.LOCATION, ChatEntityType.SENT, ChatEntitySource.GROUP, mapData, false, locationMessage.getForwardedFrom());
        } else {
            String senderId = locationMessage.getSenderId();
            String avatarPath = getAvatarPath(senderId);
            String distance = getDistanceText(locationMessage);
            String senderName = getGroupName(senderId);
            // Both branches build the same RECEIVED record. addToBegin only matters for where the
            // record is placed below.
            if (addToBegin) {
                recordMessage = new MessageRecord(avatarPath, locationMessage.getId(),
                        locationMessage.getSenderId(), locationMessage.getTimestamp(), distance, null, 0F, null,
                        ChatEntityStatus.LOCATION, ChatEntityType.RECEIVED, ChatEntitySource.GROUP, mapData, false, locationMessage.getForwardedFrom());
                recordMessage.setSenderName(senderName);
            } else {
                recordMessage = new MessageRecord(avatarPath, locationMessage.getId(),
                        locationMessage.getSenderId(), locationMessage.getTimestamp(), distance, null, 0F, null,
                        ChatEntityStatus.LOCATION, ChatEntityType.RECEIVED, ChatEntitySource.GROUP, mapData, false, locationMessage.getForwardedFrom());
                recordMessage.setSenderName(senderName);
            }
        }
        if (addToBegin) {
            messageData.insert(Integer.valueOf(0), locationMessage.getId(), recordMessage);
        } else {
            messageData.put(locationMessage.getId(), recordMessage);
            refreshMessages();
        }
    }

    public final void logChatEvent(Integer essential,
                                   String content,
                                   Integer imageSource) {
        // Callers pass 1 for text, 2 for images, 3 for voice, 5 for snap images and 6 for
        // stickers. imageSource is 1 for gallery and 2 for camera, and the last argument is a
        // fixed 2 on this screen.
        FlurryEvents.logSendMessage(startFrom, essential, content, imageSource, Integer.valueOf(2));
    }

    @Override
    public final void onPanelEvent(String str, int position) {
        logChatEvent(Integer.valueOf(6), null, null);
        // The panel path is split on "/". Segment 1 is the catalog id, and segments 0 to 2 are
        // joined again with the file name to form the local image path.
        String[] stickerCatalogPath = str.split("/");
        String catalogId = stickerCatalogPath[1];
        String imageFile = null;
        StickerInfo stickerInfo = ((StickerStorage) ServiceLocator.getInstance().requireDao(StickerStorage.class)).findSticker(catalogId);
        // Sticker file names are one-based while positions are zero-based. For example, position 4
        // in a type-1 catalog becomes "5.png", and any other type uses ".gif". If the catalog is
        // not found, the type stays 1 and the file name stays null.
        int imageType = 1;
        if (stickerInfo != null) {
            imageType = stickerInfo.getStickerType();
            if (imageType == 1)
                imageFile = Integer.toString(position + 1) + ".png";
            else
                imageFile = Integer.toString(position + 1) + ".gif";
        }
        StickerMessage stickerMessage = new StickerMessage();
        stickerMessage.setLatitude(accountManager.getLatitude());
        stickerMessage.setLongitude(accountManager.getLongitude());
        stickerMessage.setTimestamp(System.currentTimeMillis());
        stickerMessage.setId(UUID.randomUUID().toString());
        stickerMessage.setTargetId(targetId);
        stickerMessage.setMessageType(Integer.valueOf(10));
        stickerMessage.setStickerName(imageFile);
        stickerMessage.setStickerType(Integer.valueOf(imageType));
        stickerMessage.setSuite(catalogId);
        stickerMessage.setSnapFlag(Integer.valueOf(0));
        String imgPath = stickerCatalogPath[0] + "/"
                + stickerCatalogPath[1] + "/"
                + stickerCatalogPath[2] + "/"
                + imageFile;
        String avatarPath = getSelfAvatarPath();
        MessageRecord recordMessage = new MessageRecord(avatarPath, stickerMessage.getId(),
                stickerMessage.getSenderId(), stickerMessage.getTimestamp(), "", imgPath, 0F,
                FLAG_SENDING, ChatEntityStatus.STICKER, ChatEntityType.SENT,
                ChatEntitySource.GROUP, null, false, stickerMessage.getForwardedFrom());
        // The record is added and shown before the send is issued, so the sticker appears
        // immediately. Setting the adapter again and selecting the last index moves the list to
        // the bottom.
        messageData.put(stickerMessage.getId(), recordMessage);
        chatAdapter.notifyDataSetChanged();
        messageListView.setAdapter(chatAdapter);
        messageListView.setSelection(messageData.size());
        Command command = new Command("IMessageModule",
                "sendMessage", stickerMessage, null);
        // The send result is handled by NoOpCommandResultListener; the record keeps FLAG_SENDING
        // until other code changes it.
        command.addCallback(new NoOpCommandResultListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * 发送图片
     */
    public final void sendImages(List thumbList, boolean isCamera) {
        if (isCamera) {
            logChatEvent(Integer.valueOf(2), null, Integer.valueOf(2));
        } else {
            logChatEvent(Integer.valueOf(2), null, Integer.valueOf(1));
        }
        ImageMessage imageMsg = new ImageMessage();
        // thumbList holds two path strings: element 0 becomes the file id and displayed content,
        // and element 1 the resource id that is uploaded. A list shorter than two throws
        // IndexOutOfBoundsException.
        imageMsg.setFileId((String) thumbList.get(0));
        imageMsg.setResourceId((String) thumbList.get(1));
        imageMsg.setTargetId(targetId);
        imageMsg.setId(UUID.randomUUID().toString());
        imageMsg.setTimestamp(System.currentTimeMillis());
        imageMsg.setMessageType(10);
        imageMsg.setLatitude(accountManager.getLatitude());
        imageMsg.setLongitude(accountManager.getLongitude());
        imageMsg.setSnapFlag(Integer.valueOf(0));
        String avatarPath = getSelfAvatarPath();
        MessageRecord recordMessage = new MessageRecord(avatarPath, imageMsg.getId(),
                imageMsg.getSenderId(), imageMsg.getTimestamp(), "", (String) thumbList.get(0),
                0F, FLAG_SENDING, ChatEntityStatus.IMAGE, ChatEntityType.SENT,
                ChatEntitySource.GROUP, null, true, imageMsg.getForwardedFrom());

        messageData.put(imageMsg.getId(), recordMessage);
        // The image model is also kept in pendingData under the same id, next to its record in
        // messageData.
        pendingData.put(imageMsg.getId(), imageMsg);
        chatAdapter.notifyDataSetChanged();
        messageListView.setSelection(messageData.size());
        // The listener is passed as a command argument, so the message module can report progress
        // on this specific message, and GroupSendResultLogger receives the final result.
        MessageTextUpdateListener messageIterator = new MessageTextUpdateListener(this, imageMsg);
        Command command = new Command("IMessageModule", "sendMessage", imageMsg, messageIterator);
        command.addCallback(new GroupSendResultLogger(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Required by TextWatcher; the mention handling is done in beforeTextChanged and
     * onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    protected final void initData() {
        // The activity is the single listener for every clickable or touchable control wired here.
        // onClick and onTouch then tell them apart by view id.
        setFinishListener(this);
        voiceButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        touchLayout.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
        inputEditText.setOnTouchListener(this);
        moreButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        leftControllerLayout.setOnTouchListener(this);
        audioLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        keyboardButton.setOnTouchListener(this);
        messageListView.setOnTouchListener(this);
        emptyLayout.setOnClickListener(this);
        newMessageTipLayout.setOnClickListener(this);
        topBar.leftFirstIcon = new RefreshClickListener(this);
        topBar.rightFirstIcon = new OpenGroupProfileAction(this);
        // The adapter wraps the inherited messageData directly, so any change to messageData shows
        // on the next notifyDataSetChanged.
        chatAdapter = new MessageListAdapter(app, this, messageData);
        ChatScrollListener scrollListener = new ChatScrollListener(this);
        // The scroll listener is wrapped together with the shared ImageLoader, so list scrolling
        // also reaches the image loader.
        messageListView.setOnScrollListener(new ScrollListenerAdapter(ImageLoader.getInstance(), scrollListener));
        messageListView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        String s = charSequence.toString();
        // Runs only when characters are deleted (after == 0) and the deleted text begins with a
        // space, which is the space that ends an "@name " token. It then scans backwards from the
        // deletion point for the nearest "@".
        if (after == 0 && s.substring(start).startsWith(" ")) {
            int i = 0;
            do {
                if (i >= start)
                    break;
                if (s.substring(start - i - 1, start - i).equals("@")) {
                    // s1 is the text between the "@" and the deleted space. For example, with "hi
                    // @Ann " and the space at start 7 being deleted, the "@" is found at index 3
                    // and s1 is "Ann".
                    String s1 = s.substring(start - i, start);
                    if (!s1.equals(getResources().getString(R.string.message_title_32))) {
                        int j = 0;
                        do {
                            // Linear search of mentionedMembers for an entry whose name (element
                            // 1) equals s1. If none matches, the method returns and the deletion
                            // proceeds as an ordinary single-character delete.
                            if (j >= mentionedMembers.size()) {
                                j = -1;
                                break;
                            }
                            if (((List) mentionedMembers.get(j)).get(1).equals(s1))
                                break;
                            j++;
                        } while (true);
                        if (j != -1)
                            mentionedMembers.remove(j);
                        else
                            return;
                    } else {
                        mentionAll = Boolean.valueOf(false);
                    }
                    // The whole token is removed at once: the prefix before "@" plus everything
                    // after the deleted space. In the "hi @Ann " example the text becomes "hi "
                    // and the cursor moves to 3.
                    String prefix = s.substring(0, start - i - 1);
                    s = prefix + s.substring(start).substring(1);
                    inputEditText.setText(s);
                    inputEditText.setSelection(prefix.length());
                    break;
                }
                i++;
            } while (true);
        }
    }

    public final String getGroupName(String userId) {
        // Name lookup order: the member's group nickname, then the user profile name, then
        // "Unknown". "Unknown" is also returned when the member row is missing or the profile
        // lookup throws.
        GroupMember groupMember = loadGroup(targetId, userId);
        if (groupMember == null)
            return "Unknown";
        String senderName = groupMember.getNickName();
        if (senderName == null) {
            String nickname;
            try {
                senderName = ChatSessionManager.fetchProfile(userId).getName();
                if (senderName != null) {
                    nickname = senderName;
                } else {
                    nickname = "Unknown";
                }
            } catch (FrameworkException e) {
                e.printStackTrace();
                nickname = "Unknown";
            }
            return nickname;
        }
        return senderName;
    }

    @Override
    public final void onSwipeFinish() {
        // Closes one layer per gesture, in a fixed order: plus bar, sticker panel, soft keyboard
        // (SOFT_INPUT_STATE_VISIBLE), and only then the screen. onBackPressed
        // uses the same order.
        if (rightControllerLayout.isShown())
            hideControllerButtons();
        else if (stickerInputView.isShown()) {
            sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            stickerInputView.setVisibility(View.GONE);
        } else if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            sendButton.setBackgroundResource(R.drawable.chat_keyboard_btn_selector);
            hideKeyboard();
        } else {
            finishOrReturnHome();
        }
    }

    /*获取联系人头像*/
    public final String getAvatarPath(String s) {
        // Returns the thumbnail resource id, not a file path. When the cached file is missing, a
        // download is started asynchronously but the id is still returned at once. The result is
        // null when the profile has no icon or the lookup throws.
        try {
            ImageInfo imageInfo = ChatSessionManager.fetchProfile(s).getIcon();
            if (imageInfo != null) {
                String avatarPath = imageInfo.getThumbnailResourceId();
                if (avatarPath != null) {
                    if (new File(AppUtils.getCachePath(avatarPath)).exists()
                            && new File(AppUtils.getCachePath(avatarPath)).isFile())
                        return avatarPath;
                    Command command = new Command("IDownloadModule", "download", avatarPath);
                    command.addCallback(new CommandResultDispatcher(this));
                    CommandCenter.getInstance().executeAsync(command);
                    return avatarPath;
                }
            }
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 停止加载更新数据
     */
    @Override
    public final void stopLoadingAnimation() {
        // Only acts when both the animation and its icon exist. After stopping them it posts
        // RefreshTask2 to the application, so the refresh runs as a separate posted task.
        if (loadingAnimation != null && loadingIcon != null) {
            loadingAnimation.stop();
            loadingIcon.clearAnimation();
            TalentApplication.post(new RefreshTask2(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes: 2 is the snap-image preview result, 10 only redraws the list, 66 is the
        // image picker or camera, 68 is the snap-image picker, and 234 is the @-mention member
        // picker.
        switch (requestCode) {
            case 2:
                // A re-pick request is checked before the cancel check and reopens the selector,
                // so a preview that was backed out of with "snap_repick" set goes straight back to
                // picking.
                if (intent != null && intent.getBooleanExtra("snap_repick", false)) {
                    ImageSelectorActivity.startSelector(this, 1);
                    return;
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                if (!SdCardUtils.isAvailable()) {
                    showToast("The SD card is not available, please check");
                    return;
                }
                //阅后即焚照片发送处理逻辑
                Integer snapSeconds = intent.getIntExtra("snap_seconds", 1);
                snapThumbnails = (ArrayList) intent.getSerializableExtra("snapThumbnailList");

                List thumbList = snapThumbnails;
                logChatEvent(Integer.valueOf(5), null, null);
                ImageMessage imageMessage = new ImageMessage();
                imageMessage.setFileId((String) thumbList.get(0));
                imageMessage.setResourceId((String) thumbList.get(1));
                imageMessage.setTargetId(targetId);
                imageMessage.setId(UUID.randomUUID().toString());
                imageMessage.setTimestamp(System.currentTimeMillis());
                imageMessage.setMessageType(10);
                imageMessage.setLatitude(accountManager.getLatitude());
                imageMessage.setLongitude(accountManager.getLongitude());
                imageMessage.markSnap();
                imageMessage.setSnapSeconds(snapSeconds);
                imageMessage.setRead(false);
                imageMessage.setSnapFlag(Integer.valueOf(1));
                String avatarPath = getSelfAvatarPath();
                // The sending record has null content; the image path is kept only on the message
                // model. The snap seconds go into the duration slot.
                MessageRecord recordMessage = new MessageRecord(avatarPath,
                        imageMessage.getId(), imageMessage.getSenderId(), imageMessage.getTimestamp(),
                        "", null, snapSeconds.intValue(), FLAG_SENDING,
                        ChatEntityStatus.SNAP_IMAGE, ChatEntityType.SENT, ChatEntitySource.GROUP, null, true, imageMessage.getForwardedFrom());
                messageData.put(imageMessage.getId(), recordMessage);
                // The redraw is posted to the application rather than done here, while the send
                // below starts at once. MessageDecodeUpdateListener is the per-message argument
                // and GroupSendResultLogger2 logs the result.
                TalentApplication.post(new AdapterRefreshTask(this));
                MessageDecodeUpdateListener decodeUpdateListener = new MessageDecodeUpdateListener(this, imageMessage);
                Command command = new Command("IMessageModule", "sendMessage", imageMessage, decodeUpdateListener);
                command.addCallback(new GroupSendResultLogger2(this));
                CommandCenter.getInstance().executeAsync(command);
                hideControllerButtons();
                return;
            case 10:
                chatAdapter.notifyDataSetChanged();
                break;
            case 66:
                if (resultCode != Activity.RESULT_CANCELED) {
                    if (intent == null) return;
                    if (resultCode == Activity.RESULT_OK) {
                        outputImages = (ArrayList) intent.getSerializableExtra("OutputList");
                        boolean flag1 = intent.getBooleanExtra("isFromCamera", false);
                        // Every chosen image is compressed first. GroupChatCallbackAdapter, told
                        // whether the images came from the camera, gets the compressed output,
                        // which is then handed on for sending.
                        GroupChatCallbackAdapter imageCompressCallback = new GroupChatCallbackAdapter(this, flag1);
                        ImageCompressor.compressAll(outputImages, imageCompressCallback);
                        return;
                    }
                }
                return;
            case 68:
                // resultCode 0 is RESULT_CANCELED, and it skips hideControllerButtons as well.
                if (resultCode == 0)
                    break;
                if (intent == null)
                    break;
                // The chosen images go to the snap preview, whose
                // result returns here as request code 2.
                if (resultCode == Activity.RESULT_OK) {
                    outputImages = (java.util.List) intent.getSerializableExtra("OutputList");
                    Intent previewIntent = new Intent(this, SnapMessagePreviewActivity.class);
                    previewIntent.putStringArrayListExtra("OutputList", (ArrayList) outputImages);
                    startActivityForResult(previewIntent, 2);
                }
                hideControllerButtons();
                break;
            case 234:
                // -1 is RESULT_OK. Any other result, or a missing intent, leaves the input text
                // unchanged.
                if (resultCode != -1 || intent == null)
                    break;
                String s1 = "";
                if (intent.getBooleanExtra("mention_all_member", false)) {
                    mentionAll = Boolean.valueOf(true);
                    s1 = "@" + getResources().getString(R.string.message_title_32) + " ";
                } else if (selectedMembers != null) {
                    for (int i = 0; i < selectedMembers.size(); i++) {
                        String memberName = (String) ((List) selectedMembers.get(i)).get(1);
                        String string = "@" + memberName + " ";
                        s1 += string;
                    }

                }
                String messageText = inputEditText.getText().toString();
                // Drops the last character, which is the "@" typed to open the picker, and appends
                // the tokens. For example, "hi @" with Ann and Bob selected becomes "hi @Ann @Bob
                // ". The trailing spaces are what beforeTextChanged later looks for to delete a
                // token whole.
                String messageTextWithMetionMember = messageText.substring(0, messageText.length() - 1) + s1;
                inputEditText.setText(messageTextWithMetionMember);
                inputEditText.setSelection(messageTextWithMetionMember.length());
                inputEditText.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back handling so that back closes the plus bar, sticker panel or
        // keyboard before leaving. Leaving goes through finishOrReturnHome rather than a plain
        // finish.
        if (rightControllerLayout.isShown())
            hideControllerButtons();
        else if (stickerInputView.isShown()) {
            sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            stickerInputView.setVisibility(View.GONE);
        } else if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            sendButton.setBackgroundResource(R.drawable.chat_keyboard_btn_selector);
            hideKeyboard();
        } else {
            finishOrReturnHome();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_new_message_hint_layout:
                scrollToBottom();
                break;
            case R.id.show_all_unread_message_layout:
                emptyLayout.setVisibility(View.GONE);
                // Loads the unread messages not yet shown, starting from the timestamp of the
                // first record in messageData. For example, 50 unread with 10 loaded requests 40
                // more, and the list then jumps to the top.
                if (messageData.size() > 0) {
                    Long unreadStartTimestamp = null;
                    String firstKey = (String) messageData.getFirstKey();
                    MessageRecord messageRecord;
                    if (firstKey != null && (messageRecord = (MessageRecord) messageData.get(firstKey)) != null) {
                        unreadStartTimestamp = messageRecord.getTimestamp();
                    }
                    int loadedMessageCount = messageData.size();
                    if (unreadCount != null) {
                        int unreadOffset = unreadCount.intValue() - loadedMessageCount;
                        loadMessages(unreadStartTimestamp.longValue(), unreadOffset, true);
                    }
                }
                break;
            case R.id.chat_audioditor_ib_plus:
                // Opening the plus bar or a picker discards the saved draft text.
                draftText = null;
                if (plusBar.isShown())
                    plusBar.setVisibility(View.GONE);
                else
                    plusBar.setVisibility(View.VISIBLE);
                break;
            case R.id.chat_audioditor_ib_keyboard:
                emojiButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.GONE);
                inputEditText.setVisibility(View.VISIBLE);
                // The send layout replaces the voice button only while there is text, matching the
                // switch done in onTextChanged.
                if (TextUtils.isEmpty(inputEditText.getText())) {
                    touchLayout.setVisibility(View.GONE);
                    voiceButton.setVisibility(View.VISIBLE);
                } else {
                    touchLayout.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.GONE);
                }
                inputEditText.requestFocus();
                showKeyboard();
                break;
            case R.id.chat_textditor_iv_audio:
                if (stickerInputView.isShown()) {
                    sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
                    stickerInputView.setVisibility(View.GONE);
                }
                if (plusBar.isShown())
                    plusBar.setVisibility(View.GONE);
                inputEditText.requestFocus();
                // Switches to voice input: the keyboard and panels close and the text box is
                // hidden in favour of the hold-to-talk button.
                hideKeyboard();
                emojiButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.GONE);
                touchLayout.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
                break;
            case R.id.chat_textditor_eet_editer:
                scrollToBottom();
                break;
            case R.id.chat_textditor_ib_emote:
                if (!inputEditText.isShown()) {
                    emojiButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    keyboardButton.setVisibility(View.GONE);
                    inputEditText.setVisibility(View.VISIBLE);
                    inputEditText.requestFocus();
                }
                if (plusBar.isShown())
                    plusBar.setVisibility(View.GONE);
                if (stickerInputView.isShown()) {
                    stickerInputView.setVisibility(View.GONE);
                    sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
                    // A tap while the sticker panel is open closes it and brings back the
                    // keyboard. Otherwise the keyboard is hidden and ShowKeyboardTask runs 200 ms
                    // later, so the keyboard has gone before the next panel appears.
                    showKeyboard();
                } else {
                    hideKeyboard();
                    Handler handler = new Handler();
                    ShowKeyboardTask showFaceKeyboardTask = new ShowKeyboardTask(this);
                    handler.postDelayed(showFaceKeyboardTask, 200L);
                }
                break;
            case R.id.chat_textditor_ib_plus:
                draftText = null;
                hideKeyboard();
                sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
                if (!inputEditText.isShown()) {
                    emojiButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    keyboardButton.setVisibility(View.GONE);
                    inputEditText.setVisibility(View.VISIBLE);
                    inputEditText.requestFocus();
                }
                if (plusBar.isShown())
                    plusBar.setVisibility(View.GONE);
                else {
                    stickerInputView.setVisibility(View.GONE);
                    Handler handler = new Handler();
                    ShowFaceKeyboardTask showPlusBarTask = new ShowFaceKeyboardTask(this);
                    handler.postDelayed(showPlusBarTask, 200L);
                }
                break;
            case R.id.chat_textditor_btn_send_layout:
                String s1 = inputEditText.getText().toString();
                // Whitespace-only input is ignored. Otherwise the original untrimmed text is sent
                // and shown.
                if (!TextUtils.isEmpty(s1.trim())) {
                    textSent = true;
                    inputEditText.setText(null);
                    logChatEvent(Integer.valueOf(1), null, null);
                    TextMessage textMessage = new TextMessage();
                    textMessage.setContent(s1);
                    textMessage.setTargetId(targetId);
                    textMessage.setTimestamp(System.currentTimeMillis());
                    textMessage.setId(UUID.randomUUID().toString());
                    textMessage.setMessageType(Integer.valueOf(10));
                    textMessage.setLatitude(accountManager.getLatitude());
                    textMessage.setLongitude(accountManager.getLongitude());
                    textMessage.setSnapFlag(Integer.valueOf(0));
                    // Only the ids (element 0) of mentioned members go into the message. The
                    // mention state is cleared before the send command is issued, so the next
                    // message starts with no mentions.
                    if (mentionedMembers != null) {
                        List list = new ArrayList<>();
                        for (int i = 0; i < mentionedMembers.size(); i++) {
                            list.add((String) ((List) mentionedMembers.get(i)).get(0));
                        }
                        textMessage.setMessageIds(list);
                    }
                    if (mentionAll != null && mentionAll.booleanValue()) {
                        textMessage.setMark(mentionAll);
                    }
                    if (mentionedMembers != null) {
                        mentionedMembers.clear();
                    }
                    if (selectedMembers != null) {
                        selectedMembers.clear();
                    }
                    mentionAll = Boolean.valueOf(false);
                    Command command = new Command("IMessageModule", "sendMessage", textMessage, null);
                    command.addCallback(new GroupSendResultLogger4(this));
                    CommandCenter.getInstance().executeAsync(command);
                    String avatarPath = getSelfAvatarPath();
                    // The local record is added after the asynchronous send has been issued. It
                    // still starts as FLAG_SENDING and appears once the adapter is notified below.
                    MessageRecord recordMessage = new MessageRecord(avatarPath, textMessage.getId(),
                            textMessage.getSenderId(), textMessage.getTimestamp(), "", s1, 0F, FLAG_SENDING,
                            ChatEntityStatus.TEXT, ChatEntityType.SENT, ChatEntitySource.GROUP,
                            null, false, textMessage.getForwardedFrom());
                    messageData.put(textMessage.getId(), recordMessage);
                    chatAdapter.notifyDataSetChanged();
                    messageListView.setAdapter(chatAdapter);
                    messageListView.setSelection(messageListView.getBottom());
                }
                break;
            case R.id.message_plus_layout_picture:
                draftText = null;
                ImageUtils.pickImage(this);
                hideControllerButtons();
                break;
            case R.id.message_plus_layout_camera:
                draftText = null;
                capturedImagePath = ImageUtils.captureImage(this);
                hideControllerButtons();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // startFrom only labels analytics events; it stays null when neither the extra nor the
        // SessionList check supplies a value.
        startFrom = getIntent().getStringExtra("start_from");
        if (startFrom == null) {
            ActivityTracker activityTracker = ActivityTracker.getInstance();
            Activity activity = activityTracker.getActivityFromIntent(getIntent());
            if (activity != null) {
                Activity activity1 = activity;
                if (activity1 instanceof SessionListActivity)
                    startFrom = "SessionList";
            }
        }
        // Closes every other open GroupChatActivity, keeping this instance (identified by its hash
        // code), so only one group chat screen is on the stack.
        ActivityTracker.getInstance().finishOtherActivitiesOfClass(GroupChatActivity.class, Integer.valueOf(hashCode()));
        currentUser = RuntimeStorage.getInstance().getUser();
        latitude = accountManager.getLatitude();
        longitude = accountManager.getLongitude();
        ActivityTracker activityTracker1 = ActivityTracker.getInstance();
        Activity activity1 = activityTracker1.getActivityFromIntent(getIntent());
        // When opened from a group profile screen, the group object is taken straight from that
        // activity. Otherwise the id and name come from intent extras and the group is read
        // through ChatSessionManager, with lookup errors only logged.
        if (activity1 instanceof ContactGroupProfileActivity) {
            ContactGroupProfileActivity contactGroupProfile = (ContactGroupProfileActivity) activity1;
            groupEntity = contactGroupProfile.getGroup();
            if (groupEntity != null) {
                targetId = groupEntity.getId();
                groupTitle = groupEntity.getName();
            }
        } else {
            targetId = getIntent().getStringExtra("id");
            groupTitle = getIntent().getStringExtra("name");
            try {
                groupEntity = ChatSessionManager.fetchMessageRecord(targetId);
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
        }
        // Input is hidden for a group with a non-zero delete time, or for status 3 or 4, so such
        // groups can be read but not written to.
        if (groupEntity != null) {
            Long disbandTime = groupEntity.getDeleteTime();
            if (disbandTime == null || disbandTime.longValue() == 0L) {
                Integer groupStatus = groupEntity.getStatus();
                if (groupStatus != null && (groupStatus.intValue() == 4 || groupStatus.intValue() == 3))
                    controllerLayout.setVisibility(View.GONE);
            } else {
                controllerLayout.setVisibility(View.GONE);
            }
        }
        topBar.setTitle(groupTitle);
        messageListView.setAdapter(chatAdapter);
        ChatMenuActionListener chatMenuActionListener = new ChatMenuActionListener(this);
        plusBar.setActionListener(chatMenuActionListener);
        EventBus eventBus = EventBus.getInstance();
        // Each listener is created and registered only once, as long as its field is still null.
        // The two group listeners are scoped to targetId, so events for other groups do not reach
        // this screen. onDestroy unregisters all four.
        if (resultSubscription == null) {
            resultSubscription = new ResultPackageHandler2(
                    this, Objects.requireNonNull(eventBus));
            eventBus.register(
                    resultSubscription, ResultPackage.class.getSimpleName());
        }
        if (topicSubscription == null) {
            topicSubscription = new AddTopicHandler(this, Objects.requireNonNull(eventBus));
            eventBus.register(topicSubscription, AddTopicEvent.class.getSimpleName(), targetId);
        }
        if (userSubscription == null) {
            userSubscription = new RefreshUserHandler2(this, Objects.requireNonNull(eventBus));
            eventBus.register(userSubscription, "refreshuser", userId);
        }
        if (groupUpdateSubscription == null) {
            groupUpdateSubscription = new GroupChatMessageListener(this, Objects.requireNonNull(eventBus));
            eventBus.register(groupUpdateSubscription, ContactGroupUpdatedEvent.class.getSimpleName(), targetId);
        }
        GroupProfileListener groupProfileListener = new GroupProfileListener(this);
        chatAdapter.actionHandler = groupProfileListener;
        // Runs synchronously on the calling thread. A failure is only logged, and latestMessage
        // keeps its previous value.
        Command command = new Command("ISessionModule", "getChatSession", targetId);
        CommandResult cr = CommandCenter.getInstance().executeSync(command);
        if (cr.getType() == CommandResultType.FAILED)
            Logger.error(TAG, "Get chat group failed," + cr.getError().getMessage());
        else
            latestMessage = (ChatSession) cr.getData();
        Integer localInteger = null;
        if (latestMessage != null) {
            sessionId = latestMessage.getId();
            unreadCount = latestMessage.getUnread();
            if (unreadCount != null) {
                // More than 20 unread shows the jump-to-unread banner with the count, capped as
                // "999+" from 1000 up. isScrolling is set in both cases.
                if (unreadCount.intValue() > 20 && unreadCount.intValue() < 1000) {
                    isScrolling = true;
                    String str = TemplateResources
                            .getInstance().formatString(R.string.message_btn_6,
                                    new String[]{unreadCount.toString()}, null);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(str);
                } else if (unreadCount.intValue() >= 1000) {
                    isScrolling = true;
                    String str = TemplateResources
                            .getInstance().formatString(R.string.message_btn_6,
                                    new String[]{"999+"}, null);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(str);
                }
            }
            updateLatestTime();
            Integer sessionUnreadCount = latestMessage.getUnread();
            // First page size from the unread count: under 10 or unknown gives 10, 10 to 20 loads
            // exactly that many, and over 20 gives 10, leaving the rest to the banner. For
            // example, 15 unread loads 15 and 50 unread loads 10.
            if (sessionUnreadCount == null || sessionUnreadCount.intValue() < 10) {
                localInteger = Integer.valueOf(10);
            } else if (sessionUnreadCount.intValue() <= 20) {
                localInteger = sessionUnreadCount;
            } else if (sessionUnreadCount.intValue() > 20) {
                localInteger = Integer.valueOf(10);
            }
        } else {
            // Without a stored session the group id also serves as the session id.
            sessionId = targetId;
        }
        if (localInteger == null) {
            localInteger = DEFAULT_PAGE_SIZE;
        }
        // Long.MAX_VALUE as the starting point begins the query at the newest message.
        loadMessages(Long.MAX_VALUE, localInteger.intValue(), false);
    }

    @Override
    protected void onDestroy() {
        // The image working directory is cleared before the superclass teardown and the listener
        // removal.
        ImageUtils.clearImageDir();
        super.onDestroy();
        if (topicSubscription != null)
            EventBus.getInstance().unregister(topicSubscription);
        if (resultSubscription != null)
            EventBus.getInstance().unregister(resultSubscription);
        if (userSubscription != null)
            EventBus.getInstance().unregister(userSubscription);
        if (groupUpdateSubscription != null)
            EventBus.getInstance().unregister(groupUpdateSubscription);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
        if (stickerInputView.isShown())
            sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
        // Stops every voice clip still in messageList so that audio does not keep playing after
        // the screen leaves the foreground. The players are stopped but not released here.
        for (int i = 0; i < messageList.size(); i++)
            ((MediaPlayer) messageList.get(i)).stop();

        Set set = chatData.keySet();
        ImageView ivImageView;
        // The update clause clears each key's animation after the body has fetched it, so every
        // voice icon animating in chatData is stopped; an empty set runs nothing.
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ivImageView.clearAnimation()) {
            ivImageView = (ImageView) iterator.next();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        // Everything here runs synchronously on the main thread: a redraw, a session reload, a
        // one-message query handed to SaveGroupMessageIterator, and a mark-all-read pass over
        // messageData.
        refreshMessages();
        Command command = new Command("ISessionModule", "getChatSession", targetId);
        CommandResult cr = CommandCenter.getInstance().executeSync(command);
        if (cr.getType() == CommandResultType.FAILED)
            Logger.error(TAG, "Get chat group failed," + cr.getError().getMessage());
        else {
            ChatSession session = (ChatSession) cr.getData();
            Command queryCommand = new Command("IMessageModule", "queryMessages", session, targetId, Long.MAX_VALUE, 1, new SaveGroupMessageIterator(this, session));
            CommandCenter.getInstance().executeSync(queryCommand);
        }

        Command command1 = new Command("ISessionModule", "makeSureMessagesAllRead", targetId, Boolean.valueOf(false), messageData);
        command1.addCallback(new MarkResumeResultHandler(this));
        CommandCenter.getInstance().executeSync(command1);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Once the input box grows taller than the audio button, as when it wraps to more lines,
        // the list is redrawn and moved to the bottom so the last message stays visible above the
        // taller input.
        if (inputEditText.getHeight() > audioButtonHeight) {
            chatAdapter.notifyDataSetChanged();
            messageListView.setAdapter(chatAdapter);
            messageListView.setSelection(messageData.size());
        }
        if (TextUtils.isEmpty(charSequence)) {
            voiceButton.setVisibility(View.VISIBLE);
            touchLayout.setVisibility(View.GONE);
        } else {
            voiceButton.setVisibility(View.GONE);
            touchLayout.setVisibility(View.VISIBLE);
            String s = charSequence.toString();
            // The mention picker is only considered when characters were added (before == 0), not
            // when text is replaced or deleted.
            if (before == 0) {
                boolean flag1;

                // Looks at the character just before the last one. If it is a letter or digit, as
                // in "mail@", the "@" is taken as part of a word and the picker is not opened.
                if (s.length() > 1) {
                    if (s.substring(s.length() - 2, s.length() - 1).matches("^[a-zA-Z0-9]+$"))
                        flag1 = true;
                    else
                        flag1 = false;
                } else {
                    flag1 = false;
                }
                // s.substring(start) equals "@" only when a single "@" is added at the end of the
                // text. For example, "hi @" opens the picker with request code 234, and the result
                // is handled in onActivityResult.
                if (!flag1 && s.substring(start).equals("@")) {
                    Intent intent = new Intent(this, MentionMemberActivity.class);
                    intent.putExtra("contactgroup_id", targetId);
                    ActivityTracker.getInstance().startTrackedActivityForResult(this, intent, 234);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touching the message list closes the new-message tip, the sticker panel, the plus bar
        // and the keyboard. Returning false lets the list keep handling the touch for scrolling.
        if (view.getId() == R.id.chat_clv_list) {
            hideNewMessageTip();
            sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            if (stickerInputView.isShown()) {
                stickerInputView.setVisibility(View.GONE);
            }
            if (plusBar.isShown()) {
                plusBar.setVisibility(View.GONE);
            }
            hideKeyboard();
        }
        if (view.getId() == R.id.chat_textditor_eet_editer) {
            sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            if (stickerInputView.isShown())
                (new AnimatorSet()).play(ObjectAnimator.ofFloat(stickerInputView, "alpha", new float[]{1F, 0.0F}).setDuration(1000L));
            showKeyboard();
        }
        if (view.getId() == R.id.fullscreen_mask && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            hideControllerButtons();
        }
        // Hold-to-talk: ACTION_DOWN starts recording, ACTION_MOVE toggles the cancel look, and
        // ACTION_UP sends, discards or rejects a short clip. ACTION_CANCEL and an up with no
        // recording fall to the shared reset after the switch.
        if (view.getId() == R.id.chat_audioditor_iv_audiobtn) {
            draftText = null;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setRecording(Boolean.valueOf(true));
                    // Any clip being played is stopped and released, and each voice icon is reset.
                    // A chatData value of 0 marks a sender-side icon, and any other value a
                    // receiver-side one. Both collections are cleared, so nothing plays over the
                    // new recording.
                    for (int i = 0; i < messageList.size(); i++) {
                        ((MediaPlayer) messageList.get(i)).stop();
                        ((MediaPlayer) messageList.get(i)).release();
                    }
                    for (Object key : chatData.keySet()) {
                        ((ImageView) key).clearAnimation();
                        if (((Integer) chatData.get(key)).intValue() == 0)
                            ((ImageView) key).setBackgroundResource(R.drawable.sendervoice_new);
                        else
                            ((ImageView) key).setBackgroundResource(R.drawable.receivervoice_new);
                    }

                    messageList.clear();
                    chatData.clear();
                    // A second ACTION_DOWN while already recording does not start another
                    // recorder.
                    if (recordState != 1) {
                        keyboardButton.setText(R.string.message_btn_4);
                        keyboardButton.setBackgroundResource(R.drawable.voice_btn_pressed);
                        recordStartY = motionEvent.getY();
                        audioRecorder = new AudioRecorder();
                        ResetSendStateListener resetSendStateListener = new ResetSendStateListener(this);
                        // Recorder errors go to ResetSendStateListener so that the recording state
                        // can be reset.
                        audioRecorder.errorListener = resetSendStateListener;
                        recordState = 1;
                        try {
                            audioRecorder.start();
                            // The timer thread runs recordTask. An IOException from start() is
                            // logged and ends the recording state; the dialog still shows.
                            recordThread = new Thread(recordTask);
                            recordThread.start();
                            setRecordMode(0);
                            updateRecordVolumeIcon();
                        } catch (IOException ioexception) {
                            ioexception.printStackTrace();
                            recordState = 0;
                        }
                        setRecordMode(0);
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (recordState == 1) {
                        float f = motionEvent.getY();
                        // The band between the two thresholds keeps the current state. For
                        // example, with a start of y 300: moving to 240 (60 up) switches to
                        // cancel, 285 (15 up) switches back, and 270 (30 up) leaves it unchanged.
                        if (recordStartY - f > 50F) {
                            recordCancelled = true;
                            setRecordMode(1);
                        }
                        if (recordStartY - f < 20F) {
                            recordCancelled = false;
                            setRecordMode(0);
                        }
                        return false;
                    }
                    // 未在录音时按抬起处理
                case MotionEvent.ACTION_UP:
                    setRecording(Boolean.valueOf(false));
                    if (recordState == 1) {
                        float f = motionEvent.getY();
                        if (recordDialog.isShowing())
                            recordDialog.dismiss();
                        // The timer thread is interrupted and the recorder stopped before the clip
                        // is judged, so recordSeconds no longer changes while it is checked.
                        recordThread.interrupt();
                        recordAmplitude = 0.0D;
                        audioRecorder.stop();
                        // A release more than 50 px above the press point discards the clip and
                        // deletes its file.
                        if (recordStartY - f > 50F) {
                            keyboardButton.setText(R.string.message_btn_3);
                            recordState = 0;
                            keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
                            deleteRecordFile(audioRecorder.getPath());
                            return false;
                        }
                        // Clips under one second are deleted and the record button is disabled
                        // while the warning shows. ResetRecordingUiTask runs 2 seconds later.
                        if (!recordCancelled && recordSeconds < 1.0F) {
                            keyboardButton.setEnabled(false);
                            recordTooShortDialog.show();
                            deleteRecordFile(audioRecorder.getPath());
                            (new Handler()).postDelayed(new ResetRecordingUiTask(this), 2000L);
                            recordCancelled = false;
                            return false;
                        }
                        recordCancelled = false;

                        // 发送音频信息
                        sendVoiceMessage();
                        for (int i = 0; i < messageList.size(); i++) {
                            ((MediaPlayer) messageList.get(i)).stop();
                            ((MediaPlayer) messageList.get(i)).release();
                        }
                        for (Object key : chatData.keySet()) {
                            ((ImageView) key).clearAnimation();
                            if (((Integer) chatData.get(key)).intValue() == 0)
                                ((ImageView) key).setBackgroundResource(R.drawable.sendervoice_new);
                            else
                                ((ImageView) key).setBackgroundResource(R.drawable.receivervoice_new);
                        }

                        messageList.clear();
                        chatData.clear();
                        isAudioPlay = false;
                        recordState = 0;
                        keyboardButton.setText(R.string.message_btn_3);
                        keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                default:
                    return false;
            }
            // Shared reset for a cancelled gesture or an up with no recording: a file in progress
            // is deleted, the button, dialog and timer thread are reset, and the recorder is
            // stopped.
            if (recordState == 1) {
                recordState = 0;
                deleteRecordFile(audioRecorder.getPath());
            }
            keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
            keyboardButton.setText(R.string.message_btn_3);
            recordState = 0;
            if (recordDialog.isShowing())
                recordDialog.dismiss();
            if (recordThread != null)
                recordThread.interrupt();
            recordAmplitude = 0.0D;
            audioRecorder.stop();
            recordCancelled = false;
        }
        return false;
    }

    @Override
    public final List getMessageList() {
        return messageList;
    }

    @Override
    public final ParamMap getChatData() {
        return chatData;
    }

    /**
     * 获取用户头像路径
     */
    public final String getSelfAvatarPath() {
        String imgPath = null;
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        UserProfile userProfile = runtimeStorage.getUser();
        // Uses the thumbnail of the first profile icon, or null when there are none. A download
        // request for it is issued on every call, whatever the cache state.
        ImageInfo[] images = userProfile.getIcons();
        if (images != null && images.length > 0) {
            imgPath = images[0].getThumbnailResourceId();
        }
        Command command = new Command("IDownloadModule", "download", imgPath);
        command.addCallback(new IgnoreCommandResultListener2(this));
        CommandCenter.getInstance().executeAsync(command);
        return imgPath;
    }

    public final void finishOrReturnHome() {
        // The "appisDead" extra defaults to true, so unless the caller passes false, leaving opens
        // MainTabActivity instead of finishing this screen.
        boolean appIsDead = getIntent().getBooleanExtra("appisDead", true);
        if (appIsDead) {
            startActivity(new Intent(this, MainTabActivity.class));
        } else {
            finish();
        }
    }

    public final void sendVoiceMessage() {
        // The duration is truncated to whole seconds for the analytics event and the message. For
        // example, 3.7 s is sent as "3", while the local record keeps the float 3.7.
        logChatEvent(Integer.valueOf(3), Integer.toString((int) recordSeconds), null);
        // 录音信息并发送
        AudioMessage audioMessage = new AudioMessage();
        audioMessage.setResourceId(audioRecorder.getPath());
        audioMessage.setDuration(Integer.toString((int) recordSeconds));
        audioMessage.setTargetId(targetId);
        audioMessage.setId(UUID.randomUUID().toString());
        audioMessage.setTimestamp(System.currentTimeMillis());
        audioMessage.setMessageType(10);
        audioMessage.setLatitude(accountManager.getLatitude());
        audioMessage.setLongitude(accountManager.getLongitude());
        audioMessage.setSnapFlag(Integer.valueOf(0));
        String avatarPath = getSelfAvatarPath();
        MessageRecord messageRecord = new MessageRecord(avatarPath, audioMessage.getId(), audioMessage.getSenderId(), audioMessage.getTimestamp(),
                "", audioRecorder.getPath(), recordSeconds,
                FLAG_SENDING, ChatEntityStatus.AUDIO, ChatEntityType.SENT,
                ChatEntitySource.GROUP, null, false, audioMessage.getForwardedFrom());
        // The record is added before the send so the clip shows at once.
        // MessageContentUpdateListener is the per-message argument, GroupSendResultLogger3 logs
        // the result, and the list is then scrolled to the last index.
        messageData.put(audioMessage.getId(), messageRecord);
        MessageContentUpdateListener audioSendCallback = new MessageContentUpdateListener(this, audioMessage);
        Command command = new Command("IMessageModule", "sendMessage", audioMessage, audioSendCallback);
        command.addCallback(new GroupSendResultLogger3(this));
        CommandCenter.getInstance().executeAsync(command);
        messageListView.setSelection(messageData.size());
    }

}
