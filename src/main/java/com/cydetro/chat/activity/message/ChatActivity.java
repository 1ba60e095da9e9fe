/*
 * Runs a one-to-one chat screen. It binds the views, loads the chat session and a page of history
 * through CommandCenter commands, and turns each message model into a MessageRecord kept in
 * messageData, which MessageListAdapter draws. History goes through addHistoryMessage and the
 * send* helpers called with isSameGroup true, which insert at position 0. New outgoing text,
 * sticker, image, snap image and voice messages are appended with TYPE_SENDING and sent
 * asynchronously, and listener objects built with this activity take the results. Voice recording
 * is driven from onTouch on one button and shares recordState, recordThread, voiceRecorder and the
 * record dialogs with the timer runnable. onCreate registers four EventBus subscribers once, and
 * onDestroy unregisters them.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import chat.application.TalentApplication;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.FollowsMomentActivity;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.activity.MyMomentActivity;
import com.cydetro.chat.activity.SnapMessagePreviewActivity;
import com.cydetro.chat.activity.TagTabActivity;
import com.cydetro.chat.activity.maintabs.HiSessionListActivity;
import com.cydetro.chat.activity.maintabs.HotMomentsActivity;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.maintabs.SessionListActivity;
import com.cydetro.chat.adapter.MessageListAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.dao.entity.SessionEntity;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.ChatEntitySource;
import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.ArticleMessage;
import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupAuthMessage;
import com.cydetro.chat.model.GroupInviteMessage;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.model.LocationInfo;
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
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.EmoticonsEditText;
import com.cydetro.chat.view.OnPanelListener;
import com.cydetro.chat.view.SwipeFinishListener;
import com.cydetro.chat.view.PlusBarView;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.tcp.incoming.ResultPackage;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.cydetro.services.push.tcp.incoming.event.ReadEvent;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen activity. It also acts as the emoticon panel listener and the swipe-to-finish
 * listener. Text watching, click and touch handling come from the base class contract, with this
 * class passed as the listener for each.
 */
public class ChatActivity extends BaseMessageActivity implements OnPanelListener, SwipeFinishListener {
    protected static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Page size for history loads. A load that adds fewer rows than this clears hasMoreHistory,
     * and onCreate falls back to it whenever the unread count gives no other size.
     */
    private static final Integer DEFAULT_LOAD_COUNT = 10;
    /**
     * Send states stored in a sent MessageRecord. Records for received messages pass null in that
     * position instead of one of these values.
     */
    public static final Integer TYPE_SENDING = 10;
    public static final Integer TYPE_FAILED = 20;
    public static final Integer TYPE_SENT = 30;
    public static final Integer TYPE_READ = 40;
    /**
     * Filled from the "user_info_str" JSON extra in onCreate. It supplies the screen title, the
     * avatar kept in groupName and the coordinates used for the distance text.
     */
    public LocationInfo userInfo;
    /**
     * Peer id taken from the "id" intent extra in initData. Voice input is only allowed when
     * allowedUsers contains it, and onResume checks it against the followings map.
     */
    public String userId;

    /** recording fields */
    private RelativeLayout recordTextLayout;
    private TextView recordTextView;
    private ImageView recordImageView;
    private ImageView recordMicView;

    private RelativeLayout recordCancelLayout;

    /** Layout widgets */
    RelativeLayout followLayout;

    // Audio-Record switch
    boolean cancelRecording = false;
    /**
     * A new recorder is created on each ACTION_DOWN of the record button. Up and cancel events
     * call stop() on it and read its path, so it must exist before those events arrive.
     */
    AudioRecorder voiceRecorder;
    Thread recordThread;
    Dialog recordDialog;
    Dialog recordTooShortDialog;
    /**
     * Y position of the press that started recording. During a move, a finger more than 50 px
     * above this point switches to cancel mode, and so does a release at that height.
     */
    private float recordStartY;
    /**
     * Last measured input level. updateVoiceVolumeIcon maps it to one of nine level images, and it
     * goes back to 0 whenever recording stops.
     */
    double recordAmplitude = 0.0;
    /**
     * Length of the current recording in seconds. Under 1.0 the recording is rejected as too
     * short. When sent, the message keeps the whole seconds and the record keeps the float value.
     */
    float recordSeconds = 0.0f;

    /**
     * 1 while a recording is in progress and 0 otherwise. onTouch reads it to decide what move, up
     * and cancel do, and resetSendButton sets it back to 0.
     */
    int recordState = 0;

    /**
     * Signed-in user captured in onCreate. addHistoryMessage compares text senders against this
     * id, while other message types compare against RuntimeStorage's current user.
     */
    UserProfile currentUserSession;
    /**
     * Friend user ids, loaded from RuntimeStorage in onCreate. Switching to voice input and
     * starting a recording both need this list to contain userId. Otherwise the message_title_7
     * toast is shown instead.
     */
    public List allowedUsers = new ArrayList();
    /**
     * Cleared at the start of each loadMessages. Whatever ids it holds once the query dispatch
     * returns are sent to markMessageAsRead as one batch.
     */
    List pendingMessageIds = new ArrayList();

    RuntimeStorage userManager2 = RuntimeStorage.getInstance();
    public boolean isRecording = false;

    /**
     * Display height in pixels, read in initView through the older Display.getHeight call.
     */
    protected int screenHeight5;

    private ArrayList sendingIds = new ArrayList();
    /**
     * Set on the first text send. Back or swipe from the greeting list then finishes
     * HiSessionListActivity, where without a sent text the activity returns result 1 with the peer
     * id.
     */
    boolean hasSentText = false;

    /**
     * Cleared once a history load adds fewer than DEFAULT_LOAD_COUNT rows.
     */
    boolean hasMoreHistory = true;

    Long lastMessageTime;
    /**
     * Session id from latestMessage, or targetId when no session was found. loadMessages passes it
     * to markMessageAsRead.
     */
    String lastMessageId;
    /**
     * Size of messageData after the last successful load. loadMessages subtracts it from the new
     * size to find how many rows the query added.
     */
    public int loadedCount = 0;
    /**
     * Thumbnail id of the peer's icon from user_info_str. Notice records use it as their avatar.
     */
    String groupName;
    /**
     * Distance to the peer with two decimals and a "km" suffix. It stays null when a coordinate is
     * missing or the distance helper returns -1.
     */
    String distanceText;
    /**
     * True when the "id" extra is in the followings map or the target is "admin".
     */
    boolean isFriend;
    Toast toast;
    private String title;
    public RelativeLayout emojiInputView;
    /**
     * Read from the "chatMessageType" extra with 1 as default. It chooses between the
     * getChatSession and getChatSessionByDAO commands in onCreate.
     */
    private Integer chatMessageType;
    Double latitude2;
    Double longitude2;
    Long altitude;
    private List outputList;
    private List snapThumbnailList;
    /**
     * Set from the "isFromHisessionlist" extra. It changes what back and swipe do before the
     * screen closes.
     */
    boolean fromHiSessionList = false;
    private boolean fromPeopleProfile = false;
    /**
     * Analytics source passed to FlurryEvents on every send. It comes from the "start_from" extra,
     * or from the class of the activity found through the intent.
     */
    private String startFrom = null;

    /**
     * Timer body run on recordThread for each recording. A new thread is built around this same
     * runnable at each press.
     */
    private Runnable recordRunnable = new RecordingTimerRunnable(this);

    /**
     * The four subscribers are created and registered only when null in onCreate, so they are
     * never registered twice. onDestroy unregisters each one that was set.
     */
    private EventListener addTopicSubscriber;
    private EventListener resultSubscriber;
    private EventListener readEventSubscriber;
    private EventListener refreshUserSubscriber;

    /**
     * State 1 shows the cancel layout and the cancel prompt on a cancel background. Any other
     * value shows the mic and level images with the normal prompt on a transparent background.
     * Both paths call show(), so each call also brings up the dialog.
     */
    private void setRecordState(int state) {
        switch (state) {
        case 1:
            this.recordMicView.setVisibility(View.GONE);
            this.recordImageView.setVisibility(View.GONE);
            this.recordCancelLayout.setVisibility(View.VISIBLE);
            this.recordTextView.setText(R.string.message_title_18);
            this.recordTextLayout.setBackgroundResource(R.drawable.record_cancle_bg);
            break;
        default:
            this.recordMicView.setVisibility(View.VISIBLE);
            this.recordImageView.setVisibility(View.VISIBLE);
            this.recordCancelLayout.setVisibility(View.GONE);
            this.recordTextView.setText(R.string.message_title_16);
            // Color.alpha(0) evaluates to 0, and a background color of 0 is fully transparent.
            this.recordTextLayout.setBackgroundColor(Color.alpha(0));
            break;
        }
        this.recordDialog.show();
    }

    // Adds a snap (burn-after-reading) image message to the end of the list.
    static void addSnapImageMessage(ChatActivity activity, ImageMessage imageMessage) {
        MessageRecord snapRecord;
        if (RuntimeStorage.getInstance().getUser().getId().equals(imageMessage.getSenderId())) {
            String url = activity.setupStickerPanel();
            snapRecord = new MessageRecord(url, imageMessage.getId(), imageMessage.getSenderId(),
                    imageMessage.getTimestamp(), "", AppUtils.getCachePath(imageMessage.getResourceId()),
                    imageMessage.getSnapSeconds().intValue(),
                    imageMessage.getReadTime() != null ? TYPE_READ
                            : imageMessage.getServerId() != null ? TYPE_FAILED : TYPE_SENT,
                    ChatEntityStatus.SNAP_IMAGE, ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false,
                    imageMessage.getReadTime());
        } else {
            // getGroupAvatarPath looks up the given id as a user and returns that user's first
            // icon thumbnail, here the peer's.
            String url = activity.getGroupAvatarPath(activity.targetId);
            Map snapMap = new HashMap();
            if (imageMessage.getReadFlag() == null) {
                snapMap.put("isread", false);
            } else {
                snapMap.put("isread", imageMessage.getReadFlag());
            }
            snapRecord = new MessageRecord(url, imageMessage.getId(), imageMessage.getSenderId(),
                    imageMessage.getTimestamp(), "", AppUtils.getCachePath(imageMessage.getResourceId()),
                    imageMessage.getSnapSeconds().intValue(), null, ChatEntityStatus.SNAP_IMAGE,
                    ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, snapMap, false, imageMessage.getReadTime());
        }
        activity.messageData.put(imageMessage.getId(), snapRecord);
        activity.refreshMessages();
    }

    // Inserts a loaded history message at the top of the list, according to its type.
    static void addHistoryMessage(ChatActivity activity, Message2 message) {
        // HailStormService may not exist yet. In that case no id is treated as still sending.
        HailStormService service = HailStormService.getInstance();
        HashSet sendingMessageIds = null;
        if (service != null) {
            sendingMessageIds = HailStormService.getInstance().getSendingMessageIds();
        }
        String messageId = message.getId();
        Integer sendState;
        // Precedence of send state: an id still held by the push service as sending wins over a
        // read time, and a read time wins over a server id (the rows show 20 as delivered and 30
        // as failed). Without HailStormService, no history message shows as sending.
        if (sendingMessageIds != null && sendingMessageIds.contains(messageId)) {
            sendState = TYPE_SENDING;
        } else if (message.getReadTime() != null) {
            sendState = TYPE_READ;
        } else if (message.getServerId() != null) {
            sendState = TYPE_FAILED;
        } else {
            sendState = TYPE_SENT;
        }
        String type = message.getType();
        if (type != null) {
            if (type.equals("text")) {
                TextMessage textMessage = (TextMessage) message;
                // Text messages compare against currentUserSession, captured in onCreate. The
                // other branches compare against RuntimeStorage's current user.
                if (activity.currentUserSession.getId().equals(textMessage.getSenderId())) {
                    // setupStickerPanel returns the signed-in user's first icon thumbnail, used as
                    // the avatar of own records.
                    String url = activity.setupStickerPanel();
                    activity.messageData.addMessage(0, textMessage.getId(),
                            new MessageRecord(url, textMessage.getId(), textMessage.getSenderId(),
                                    textMessage.getTimestamp(), "", textMessage.getContent(), (float) 0, sendState,
                                    ChatEntityStatus.TEXT, ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false,
                                    textMessage.getReadTime()));
                } else {
                    String url = activity.getGroupAvatarPath(activity.targetId);
                    activity.messageData.addMessage(0, textMessage.getId(),
                            new MessageRecord(url, textMessage.getId(), textMessage.getSenderId(),
                                    textMessage.getTimestamp(), "", textMessage.getContent(), (float) 0, null,
                                    ChatEntityStatus.TEXT, ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, null,
                                    false, textMessage.getReadTime()));
                }
            } else if (type.equals("image")) {
                ImageMessage imageMessage = (ImageMessage) message;
                // Snap type 1 marks a burn-after-reading image, which gets a SNAP_IMAGE record
                // with its snap seconds as the duration value.
                if (message.getSnapType().intValue() == 1) {
                    MessageRecord snapRecord;
                    if (RuntimeStorage.getInstance().getUser().getId().equals(imageMessage.getSenderId())) {
                        String url = activity.setupStickerPanel();
                        snapRecord = new MessageRecord(url, imageMessage.getId(), imageMessage.getSenderId(),
                                imageMessage.getTimestamp(), "", AppUtils.getCachePath(imageMessage.getResourceId()),
                                imageMessage.getSnapSeconds().intValue(), sendState, ChatEntityStatus.SNAP_IMAGE,
                                ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false, imageMessage.getReadTime());
                    } else {
                        String url = activity.getGroupAvatarPath(activity.targetId);
                        Map snapMap = new HashMap();
                        if (imageMessage.getReadFlag() == null) {
                            snapMap.put("isread", false);
                        } else {
                            snapMap.put("isread", imageMessage.getReadFlag());
                        }
                        snapRecord = new MessageRecord(url, imageMessage.getId(), imageMessage.getSenderId(),
                                imageMessage.getTimestamp(), "", AppUtils.getCachePath(imageMessage.getResourceId()),
                                imageMessage.getSnapSeconds().intValue(), null, ChatEntityStatus.SNAP_IMAGE,
                                ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, snapMap, false,
                                imageMessage.getReadTime());
                    }
                    activity.messageData.addMessage(0, imageMessage.getId(), snapRecord);
                } else {
                    // Non-snap images also go into pendingData at the same position. addImageMessage
                    // inserts the display record and starts the file download.
                    activity.addImageMessage(imageMessage, true, sendState);
                    // pendingData keeps the ImageMessage model under the same id and position as
                    // its display record in messageData.
                    activity.pendingData.addMessage(0, imageMessage.getId(), imageMessage);
                }
            } else if (type.equals("audio")) {
                // getDuration must hold a numeric string. Float.parseFloat throws on anything
                // else, and on null, before any record is added.
                AudioMessage audioMessage = (AudioMessage) message;
                MessageRecord audioRecord;
                if (RuntimeStorage.getInstance().getUser().getId().equals(audioMessage.getSenderId())) {
                    String url = activity.setupStickerPanel();
                    audioRecord = new MessageRecord(url, audioMessage.getId(), audioMessage.getSenderId(),
                            audioMessage.getTimestamp(), "", audioMessage.getResourceId(),
                            Float.parseFloat(audioMessage.getDuration()), sendState, ChatEntityStatus.AUDIO,
                            ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false, audioMessage.getReadTime());
                } else {
                    String url = activity.getGroupAvatarPath(activity.targetId);
                    Map map = new HashMap();
                    if (audioMessage.getReadFlag() == null) {
                        map.put("isread", false);
                    } else {
                        map.put("isread", audioMessage.getReadFlag());
                    }
                    audioRecord = new MessageRecord(url, audioMessage.getId(), audioMessage.getSenderId(),
                            audioMessage.getTimestamp(), "", audioMessage.getResourceId(),
                            Float.parseFloat(audioMessage.getDuration()), null, ChatEntityStatus.AUDIO,
                            ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, map, false, audioMessage.getReadTime());
                }
                activity.messageData.addMessage(0, audioMessage.getId(), audioRecord);
            } else if (type.equals("location")) {
                activity.sendLocationMessage((LocationMessage) message, true, sendState);
            } else if (type.equals("sticker")) {
                activity.sendStickerMessage((StickerMessage) message, true, sendState);
            } else if (type.equals("groupinvite")) {
                activity.sendGroupInviteMessage((GroupInviteMessage) message, true);
            } else if (type.equals("groupauth")) {
                activity.sendGroupAuthMessage((GroupAuthMessage) message, true);
            } else if (type.equals("notice")) {
                NoticeMessage noticeMessage = (NoticeMessage) message;
                // Notices use groupName, the peer's icon from user_info_str, as their avatar, and
                // never carry a send state.
                MessageRecord noticeRecord = new MessageRecord(activity.groupName, noticeMessage.getId(),
                        noticeMessage.getSenderId(), noticeMessage.getTimestamp(), "", noticeMessage.getContent(),
                        (float) 0, null, ChatEntityStatus.NOTICE, ChatEntityType.RECEIVED, ChatEntitySource.NORMAL,
                        null, false, noticeMessage.getReadTime());
                // The record summary takes the notice's despjson.
                noticeRecord.setSummary(noticeMessage.getDespjson());
                activity.messageData.addMessage(0, noticeMessage.getId(), noticeRecord);
            } else if (type.equals("article")) {
                activity.sendArticleMessage((ArticleMessage) message, true);
            }
        }
    }

    /**
     * isSameGroup true inserts the record at position 0 without refreshing, as in a history load.
     * false appends it and refreshes at once. Either way a download of the file id is queued, even
     * when the file may already be local. RefreshCommandListener receives the result. Received
     * images never get a send state.
     */
    final void addImageMessage(ImageMessage imageMessage, boolean isSameGroup, Integer sendState) {
        String filePath = imageMessage.getFileId();
        MessageRecord imageRecord;
        if (RuntimeStorage.getInstance().getUser().getId().equals(imageMessage.getSenderId())) {
            String url = setupStickerPanel();
            imageRecord = new MessageRecord(url, imageMessage.getId(), imageMessage.getSenderId(),
                    imageMessage.getTimestamp(), "", filePath, (float) 0, sendState, ChatEntityStatus.IMAGE,
                    ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false, imageMessage.getReadTime());
        } else {
            String url = getGroupAvatarPath(targetId);
            imageRecord = new MessageRecord(url, imageMessage.getId(), imageMessage.getSenderId(),
                    imageMessage.getTimestamp(), "", filePath, (float) 0, null, ChatEntityStatus.IMAGE,
                    ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, null, false, imageMessage.getReadTime());
        }
        if (isSameGroup) {
            this.messageData.addMessage(0, imageMessage.getId(), imageRecord);
        } else {
            this.messageData.put(imageMessage.getId(), imageRecord);
            this.refreshMessages();
        }
        Command downloadCommand = new Command("IDownloadModule", "download", filePath);
        downloadCommand.addCallback(new RefreshCommandListener(this));
        CommandCenter.getInstance().executeAsync(downloadCommand);
    }

    /**
     * File.delete reports failure only through its return value, which is ignored here, so a
     * missing file is passed over quietly.
     */
    static void deleteRecordFile(String filePath) {
        new File(filePath).delete();
    }

    // Moves the session into the greeting list and refreshes the greeting summary session.
    static void moveToGreetingSessions(String sessionId) throws FrameworkException {
        SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance()
                .getService(SessionManager.class);
        SessionEntity sessionEntity = SessionManager.findSessionEntity(sessionId);
        if (sessionEntity != null) {
            ChatSession session = sessionEntity.toSession();
            session.setSessionCategory(Integer.valueOf(1));
            sessionManager.saveSession(session);
            Event addEvent = new Event("chatgroup", "add", session.getId());
            addEvent.addParam("chatgroup", session);
            EventBus.getInstance().post(addEvent);
            ActivityTracker.getInstance().finishActivitiesOfClass(HiSessionListActivity.class);
        }
        ChatSession hiSession = sessionManager.findSession("sayhiId");
        if (hiSession != null) {
            // With no greeting sessions left, the summary is cleared: unread 0 and a fixed
            // latest-message string.
            int hiSessionCount = SessionManager.getHiSessionCount();
            if (hiSessionCount == 0) {
                hiSession.setUnread(Integer.valueOf(0));
                hiSession.setLatestMessage("2147f48@36dfa4dfafad16dafdaf5458fdaf4615");
            } else {
                SessionEntity latestEntity = SessionManager.findLatestHiSession();
                // When the count is non-zero but no latest entity is found, the summary keeps its
                // old fields and is still saved and announced.
                if (latestEntity != null) {
                    ChatSession latestSession = latestEntity.toSession();
                    hiSession.setType(latestSession.getType());
                    // This unread value is replaced a few lines below by the greeting count. With
                    // three greeting sessions, the summary ends with unread 3 and every other
                    // field copied from the latest greeting session.
                    hiSession.setUnread(latestSession.getUnread());
                    hiSession.setLatestMessageUserId(latestSession.getLatestMessageUserId());
                    hiSession.setLatestMessage(latestSession.getLatestMessage());
                    hiSession.setIcons(latestSession.getIcons());
                    hiSession.setLatestMessageTime(latestSession.getLatestMessageTime());
                    hiSession.setUserId(latestSession.getUserId());
                    hiSession.setLatestMessageType(latestSession.getLatestMessageType());
                    hiSession.setTitle(latestSession.getTitle());
                    hiSession.setDraft(latestSession.getDraft());
                    hiSession.setSessionCategory(latestSession.getSessionCategory());
                    hiSession.setPinFlag(latestSession.getPinFlag());
                    hiSession.setUpdateTime(latestSession.getUpdateTime());
                    hiSession.setParticipantIds(latestSession.getParticipantIds());
                    hiSession.setUnread(Integer.valueOf(hiSessionCount));
                }
            }
            sessionManager.updateSession(hiSession);
            Event unreadEvent = new Event("chatgroup", "updateunread", hiSession.getId());
            unreadEvent.addParam("chatgroup", hiSession);
            EventBus.getInstance().post(unreadEvent);
        }
    }

    /**
     * Picks a level image in 2000-wide bands above 600. For example, 4500 falls in the 4000–6000
     * band and shows recordingsignal004, and anything over 14000 shows recordingsignal009. The
     * comparisons are strict, so a value exactly on a boundary, such as 2000, matches no branch
     * and leaves the image unchanged.
     */
    public final void updateVoiceVolumeIcon() {
        if (this.recordAmplitude < 600.0d) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal001);
        } else if (this.recordAmplitude > 600.0d && this.recordAmplitude < 2000.0D) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal002);
        } else if (this.recordAmplitude > 2000.0d && this.recordAmplitude < 4000.0D) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal003);
        } else if (this.recordAmplitude > 4000.0d && this.recordAmplitude < 6000.0D) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal004);
        } else if (this.recordAmplitude > 6000.0d && this.recordAmplitude < 8000.0D) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal005);
        } else if (this.recordAmplitude > 8000.0d && this.recordAmplitude < 10000.0D) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal006);
        } else if (this.recordAmplitude > 10000.0d && this.recordAmplitude < 12000.0D) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal007);
        } else if (this.recordAmplitude > 12000.0d && this.recordAmplitude < 14000.0D) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal008);
        } else if (this.recordAmplitude > 14000.0d) {
            this.recordImageView.setImageResource(R.drawable.recordingsignal009);
        }
    }

    @Override
    protected final void initView()

    {
        this.messageListView = ((ListView) this.findViewById(R.id.chat_clv_list));
        this.emojiInputView = ((RelativeLayout) this.findViewById(R.id.chat_emoji_sticker_inputview));
        this.plusBar = ((PlusBarView) this.findViewById(R.id.chat_pbv_plusbarview));
        this.followLayout = ((RelativeLayout) this.findViewById(R.id.chat_follow_layout));

        this.voiceButton = ((Button) this.findViewById(R.id.chat_textditor_ib_plus));
        this.sendButton = ((Button) this.findViewById(R.id.chat_textditor_ib_emote));
        this.emojiButton = ((Button) this.findViewById(R.id.chat_textditor_iv_audio));
        this.touchLayout = ((TouchEventRelativeLayout) this.findViewById(R.id.chat_textditor_btn_send_layout));
        this.inputEditText = ((EmoticonsEditText) this.findViewById(R.id.chat_textditor_eet_editer));
        this.moreButton = ((Button) this.findViewById(R.id.chat_audioditor_ib_keyboard));
        this.keyboardButton = ((Button) this.findViewById(R.id.chat_audioditor_iv_audiobtn));
        this.leftControllerLayout = ((LinearLayout) this.findViewById(R.id.fullscreen_mask));
        this.rightControllerLayout = ((LinearLayout) this.findViewById(R.id.message_plus_layout_bar));
        this.audioLayout = ((LinearLayout) this.findViewById(R.id.message_plus_layout_picture));
        this.cameraLayout = ((LinearLayout) this.findViewById(R.id.message_plus_layout_camera));

        // Shown for recordings under one second. It is not cancelable, so it stays until
        // ACTION_CANCEL handling dismisses it or other code does.
        this.recordTooShortDialog = new Dialog(this, R.style.DialogStyle);
        this.recordTooShortDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.recordTooShortDialog.setCancelable(false);
        this.recordTooShortDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.recordTooShortDialog.setContentView(R.layout.record_too_short_layout);

        this.recordDialog = new Dialog(this, R.style.DialogStyle);
        this.recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.recordDialog.setContentView(R.layout.record_dialog);
        // The record dialog's child views are found through the dialog, because they live in its
        // own layout and not in the activity's.
        this.recordImageView = ((ImageView) this.recordDialog.findViewById(R.id.record_dialog_img));
        this.recordMicView = ((ImageView) this.recordDialog.findViewById(R.id.record_dialog_mic));
        this.recordCancelLayout = ((RelativeLayout) this.recordDialog.findViewById(R.id.record_dialog_cancel_layout));
        this.recordTextView = ((TextView) this.recordDialog.findViewById(R.id.record_dialog_txt));
        this.recordTextLayout = ((RelativeLayout) this.recordDialog.findViewById(R.id.record_dialog_txt_layout));

        this.headerLayout = ((RelativeLayout) this
                .findViewById(R.id.chat_activity_rootlayout));
        this.footerLayout = ((RelativeLayout) this.findViewById(R.id.chatactivity_edit_audio_layout));

        this.recordTextView.setTextSize(14.0F);
        this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
        this.emojiInputView.setVisibility(View.GONE);

        screenHeight5 = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        // The header view takes list position 0, so row positions used in loadMessages are shifted
        // by one.
        divider = LayoutInflater.from(this).inflate(R.layout.list_headerview, null);
        bottomLayout = (LinearLayout) divider.findViewById(R.id.chat_list_header_layout);
        bottomLayout.setVisibility(View.GONE);
        this.messageListView.addHeaderView(divider);

        controllerLayout = (LinearLayout) this.findViewById(R.id.chat_layout_editor);

        emptyLayout = (RelativeLayout) this.findViewById(R.id.show_all_unread_message_layout);
        emptyText = (TextView) this.findViewById(R.id.show_all_unread_message_tv);
        newMessageTipLayout = (RelativeLayout) this.findViewById(R.id.chat_new_message_hint_layout);

        // Ids registered in selectedItems: the message image view and the article image view.
        selectedItems.add(R.id.message_iv_msgimage);
        selectedItems.add(R.id.message_article_image);

        topBar = (TopBarView) this.findViewById(R.id.memage_activity_topbar);
        topBar.setRightFirstBackground(this.getResources().getDrawable(R.drawable.chatactivity_profile_icon_selector));
    }
    
    /**
     * Queries up to count messages for latestMessage and targetId at messageTime, passing a
     * MessageIterator built with this activity. The code then reads messageData right after
     * dispatch returns. It hides the unread hint once enough rows are loaded, marks collected ids
     * read in the background, and updates the history counters and scroll position. A failed query
     * only shows a toast, and the counters stay unchanged.
     */
    public final void loadMessages(long messageTime, int count, boolean startBottom) {
        // Cleared first so only ids collected during this query get marked read.
        pendingMessageIds.clear();
        Command loadMessageCommand = new Command("IMessageModule", "queryMessages", latestMessage, targetId, messageTime,
                count, new MessageIterator(this));
        SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance().getService(SessionManager.class);
        CommandResult commandResult = CommandCenter.getInstance().dispatch(loadMessageCommand);
        // Hide the unread hint once more messages than the unread count are loaded.
        if (this.unreadCount != null && this.unreadCount != 0 && this.messageData.size() > this.unreadCount
                && emptyLayout.isShown()) {
            emptyLayout.setVisibility(View.GONE);
        }

        if (pendingMessageIds.size() != 0) {
            // A copy of the list is passed, so clearing pendingMessageIds at the next load does
            // not change what the queued command marks.
            Command markMessageCommand = new Command("ISessionModule", "markMessageAsRead", new ArrayList(pendingMessageIds),
                    lastMessageId, sessionManager.getTotalBadgeCount(), lastMessageTime);
            markMessageCommand.addCallback(new MarkReadFailListener(this));
            CommandCenter.getInstance().executeAsync(markMessageCommand);
        }

        if (commandResult.getCode() == CommandResultType.FAILURE) {
            AppUtils.showToast(this, "Query message failed" + commandResult.getError());
        } else {

            // Example: loadedCount 10 and a new size of 17 give 7 added rows. Since 7 is below 10,
            // hasMoreHistory becomes false and loadedCount becomes 17.
            final int queriedLimit = this.messageData.size() - this.loadedCount;
            this.loadedCount = messageData.size();
            if (queriedLimit < DEFAULT_LOAD_COUNT) {
                this.hasMoreHistory = false;
            }
            if (startBottom) {
                bottomLayout.setVisibility(View.GONE);
                chatAdapter.notifyDataSetChanged();
                // Position 1 is the first message row, just under the header view.
                this.messageListView.setSelection(1);
            } else {
                bottomLayout.setVisibility(View.GONE);
                chatAdapter.notifyDataSetChanged();
                // Position 0 is the header view added in initView, so queriedLimit + 1 is the row
                // that was at the top before this load. With 7 new rows, position 8 is selected,
                // keeping the reader where they were.
                this.messageListView.setSelectionFromTop(queriedLimit + 1, bottomLayout.getHeight());
            }
        }
    }

    /**
     * Only displays a sticker message and does not send it. The record's image path is
     * "suits/<suite>/stickers/<name>". With isSameGroup true, the record goes in at position 0 as
     * sent or received depending on the sender, and onlyText is the send state of an own record.
     * With false, it is appended as received and the list refreshes. If the sticker file is not
     * present, a download is started or awaited.
     */
    public final void sendStickerMessage(StickerMessage stickerMessage, boolean isSameGroup, Integer onlyText) {
        final String senderId = RuntimeStorage.getInstance().getUser().getId();
        final String stickerUrl = "suits/" + stickerMessage.getSuite() + "/stickers/" +
                        stickerMessage.getStickerName();
        MessageRecord messageRecord = null;
        if (isSameGroup) {
            if (senderId.equals(stickerMessage.getSenderId())) {
                // This is me.
                String url = setupStickerPanel();
                messageRecord = new MessageRecord(url, stickerMessage.getId(), stickerMessage.getSenderId(),
                        stickerMessage.getTimestamp(), "", stickerUrl, (float) 0, onlyText, ChatEntityStatus.STICKER,
                        ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false, stickerMessage.getReadTime());
            } else {
                // This is someone else.
                String url = getGroupAvatarPath(targetId);
                messageRecord = new MessageRecord(url, stickerMessage.getId(), stickerMessage.getSenderId(),
                        stickerMessage.getTimestamp(), "", stickerUrl, (float) 0, null, ChatEntityStatus.STICKER,
                        ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, null, false, stickerMessage.getReadTime());
            }
            this.messageData.addMessage(0, stickerMessage.getId(), messageRecord);
        } else {
            String url = getGroupAvatarPath(targetId);
            messageRecord = new MessageRecord(url, stickerMessage.getId(), stickerMessage.getSenderId(),
                    stickerMessage.getTimestamp(), "", stickerUrl, (float) 0, null, ChatEntityStatus.STICKER,
                    ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, null, false, stickerMessage.getReadTime());
            this.messageData.put(stickerMessage.getId(), messageRecord);
            this.refreshMessages();
        }

        // The sticker path is relative, so exists() is checked against the process working
        // directory, not an app folder.
        final File stickerFile = new File(stickerUrl);
        if (!stickerFile.exists()) {
            final Set<String> stickerIds = ChatSessionManager.getInstance2().getBlockedIds();
            // A path already in this set gets a RegisterCallbackHandler on the "download" channel
            // keyed by the path, and no new download is started. Any other path starts a
            // single-sticker download handled by ReloadCommandListener.
            if (stickerIds != null && stickerIds.contains(stickerUrl)) {
                EventBus eventBus = EventBus.getInstance();
                RegisterCallbackHandler stickerListeners = new RegisterCallbackHandler(this,
                        Objects.requireNonNull(eventBus), eventBus);
                eventBus.register(stickerListeners, "download", stickerUrl);
            } else {
                Command downloadCommand = new Command("IStickerModule", "downloadSingleSticker",
                        stickerMessage.getSuite(), stickerMessage.getStickerName());
                downloadCommand.addCallback(new ReloadCommandListener(this));
                CommandCenter.getInstance().executeAsync(downloadCommand);
            }
        }
    }

    /**
     * Builds an article record whose params map holds only the fields that are non-null. A button
     * text of exactly "Login" is replaced by the localized login string, and any other button text
     * is left out. The record is sent when its sender is the signed-in user and received
     * otherwise, including when no user is signed in. isSameGroup chooses between inserting at 0
     * and appending with a refresh.
     */
    public final void sendArticleMessage(ArticleMessage articleMessage, boolean isSameGroup) {
        String senderId = null;
        Map map = new HashMap();
        String title = articleMessage.getTitle2();
        if (title != null) {
            map.put("params_title", title);
        }
        Long time = articleMessage.getTime();
        if (time != null) {
            map.put("params_time", time);
        }
        String image = articleMessage.getImage();
        if (image != null) {
            map.put("params_image", image);
        }
        Integer width = articleMessage.getWidth();
        if (width != null) {
            map.put("params_image_w", width);
        }
        Integer height = articleMessage.getHeight();
        if (height != null) {
            map.put("params_image_h", height);
        }

        String summary = articleMessage.getSummary();
        if (summary != null) {
            map.put("params_summary", summary);
        }

        String articleUrl = articleMessage.getUrl();
        if (articleUrl != null) {
            map.put("params_articleurl", articleUrl);
        }
        List hide = articleMessage.getHide();
        if (hide != null) {
            map.put("params_hide", hide);
        }
        String buttonText = articleMessage.getButtonText();
        if (buttonText != null && buttonText.equals("Login")) {
            map.put("params_buttonText", getString(R.string.login_btn_1));
        }

        // This local userInfo hides the field of the same name, and only the signed-in user's id
        // is taken from it.
        UserProfile userInfo = userManager2.getUser();
        if (userInfo != null) {
            senderId = userInfo.getId();
        }

        MessageRecord messageRecord;
        if (senderId != null && senderId.equals(articleMessage.getSenderId())) {
            String url = setupStickerPanel();
            messageRecord = new MessageRecord(url, articleMessage.getId(), articleMessage.getSenderId(),
                    articleMessage.getTimestamp(), "", null, (float) 0, null, ChatEntityStatus.ARTICLE,
                    ChatEntityType.SENT, ChatEntitySource.NORMAL, map, false, articleMessage.getReadTime());
        } else {
            String url = getGroupAvatarPath(targetId);
            messageRecord = new MessageRecord(url, articleMessage.getId(), articleMessage.getSenderId(),
                    articleMessage.getTimestamp(), "", null, (float) 0, null, ChatEntityStatus.ARTICLE,
                    ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, map, false, articleMessage.getReadTime());
        }
        if (isSameGroup) {
            this.messageData.addMessage(0, articleMessage.getId(), messageRecord);
        } else {
            this.messageData.put(articleMessage.getId(), messageRecord);
            this.refreshMessages();
        }
    }

    /**
     * Handles an incoming audio message: it always builds a received record with the read flag
     * defaulting to false. PutMessageTask adds the record through TalentApplication.post, not
     * here. Then it downloads the audio resource, and ResendCommandListener gets the message id
     * and the record for the result.
     */
    public final void sendAudioMessage(AudioMessage audioMessage) {
        String filePath = audioMessage.getResourceId();
        String userUrl = getGroupAvatarPath(targetId);
        Map map = new HashMap();
        if (audioMessage.getReadFlag() == null) {
            map.put("isread", false);
        } else {
            map.put("isread", audioMessage.getReadFlag());
        }
        final MessageRecord audioRecord = new MessageRecord(userUrl, audioMessage.getId(), audioMessage.getSenderId(),
                audioMessage.getTimestamp(), "", audioMessage.getResourceId(), Float.parseFloat(audioMessage.getDuration()),
                null, ChatEntityStatus.AUDIO, ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, map, true,
                audioMessage.getReadTime());
        TalentApplication.post(new PutMessageTask(this, audioMessage, audioRecord));
        final String messageId = audioMessage.getId();
        Command command = new Command("IDownloadModule", "download", filePath);
        command.addCallback(new ResendCommandListener(this, messageId, audioRecord));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * The auth message's transId serves as the group avatar file id. It is downloaded only when no
     * regular file exists at its cache path. The params hold the avatar, the group id and the
     * message's tokenId under "tickedId". The record is always received, with a null summary in
     * place of "", and isSameGroup chooses between inserting at 0 and appending with a refresh.
     */
    public final void sendGroupAuthMessage(GroupAuthMessage authMessage, boolean isSameGroup) {
        String avatarUrl = getGroupAvatarPath(targetId);
        Map imageMap = new ParamMap();
        String groupAvatar = authMessage.getTransId();
        if (groupAvatar != null) {
            String cachePath = AppUtils.getCachePath(groupAvatar);
            File cacheFile = new File(cachePath);
            // A missing cache file, or a directory at that path, both start a download.
            if (!cacheFile.isFile() || !cacheFile.exists()) {
                downloadFile(groupAvatar);
            }
        }
        imageMap.put("groupAvatar", groupAvatar);
        imageMap.put("groupId", authMessage.getGroupId());
        imageMap.put("tickedId", authMessage.tokenId);
        MessageRecord authRecord = new MessageRecord(avatarUrl, authMessage.getId(), authMessage.getSenderId(),
                authMessage.getTimestamp(), null, authMessage.getContent(), (float) 0, null,
                ChatEntityStatus.GROUP_AUTH, ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, imageMap, false,
                authMessage.getReadTime());
        if (isSameGroup) {
            this.messageData.addMessage(0, authMessage.getId(), authRecord);
        } else {
            this.messageData.put(authMessage.getId(), authRecord);
            this.refreshMessages();
        }
    }

    /**
     * Works the same as sendGroupAuthMessage, but its params carry only the avatar and the group
     * id, with no ticket entry.
     */
    public final void sendGroupInviteMessage(GroupInviteMessage inviteMessage, boolean isSameGroup) {
        String url = getGroupAvatarPath(targetId);
        Map imageMap = new ParamMap();
        String groupAvatar = inviteMessage.getTransId();
        if (groupAvatar != null) {
            String cachePath = AppUtils.getCachePath(groupAvatar);
            File cacheFile = new File(cachePath);
            if (!cacheFile.isFile() || !cacheFile.exists()) {
                downloadFile(groupAvatar);
            }
        }
        imageMap.put("groupAvatar", groupAvatar);
        imageMap.put("groupId", inviteMessage.getGroupId());
        MessageRecord inviteRecord = new MessageRecord(url, inviteMessage.getId(), inviteMessage.getSenderId(),
                inviteMessage.getTimestamp(), null, inviteMessage.getContent(), (float) 0, null,
                ChatEntityStatus.GROUP_INVITE, ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, imageMap, false,
                inviteMessage.getReadTime());
        if (isSameGroup) {
            this.messageData.addMessage(0, inviteMessage.getId(), inviteRecord);
        } else {
            this.messageData.put(inviteMessage.getId(), inviteRecord);
            this.refreshMessages();
        }
    }

    /**
     * Stores the coordinates under "lo" and "la" in the record's params. An own message becomes a
     * sent record with onlyText as its state. A peer message becomes a received record, and the
     * two branches for that case build the same record. isSameGroup chooses between inserting at 0
     * and appending with a refresh.
     */
    public final void sendLocationMessage(LocationMessage locationMessage, boolean isSameGroup, Integer onlyText) {
        String senderId = RuntimeStorage.getInstance().getUser().getId();
        Map userMap = new HashMap();
        userMap.put("lo", locationMessage.getLongitude());
        userMap.put("la", locationMessage.getLatitude());
        MessageRecord locationRecord = null;
        if (senderId.equals(locationMessage.getSenderId())) {
            // This is me.
            String url = setupStickerPanel();
            locationRecord = new MessageRecord(url, locationMessage.getId(), locationMessage.getSenderId(),
                    locationMessage.getTimestamp(), "", null, (float) 0, onlyText, ChatEntityStatus.LOCATION,
                    ChatEntityType.SENT, ChatEntitySource.NORMAL, userMap, false, locationMessage.getReadTime());
        } else {
            // This is someone else.
            String url = getGroupAvatarPath(targetId);
            if (isSameGroup) {
                locationRecord = new MessageRecord(url, locationMessage.getId(), locationMessage.getSenderId(),
                        locationMessage.getTimestamp(), "", null, (float) 0, null, ChatEntityStatus.LOCATION,
                        ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, userMap, false, locationMessage.getReadTime());
            } else {
                locationRecord = new MessageRecord(url, locationMessage.getId(), locationMessage.getSenderId(),
                        locationMessage.getTimestamp(), "", null, (float) 0, null, ChatEntityStatus.LOCATION,
                        ChatEntityType.RECEIVED, ChatEntitySource.NORMAL, userMap, false, locationMessage.getReadTime());
            }
        }

        if (isSameGroup) {
            this.messageData.addMessage(0, locationMessage.getId(), locationRecord);
        } else {
            this.messageData.put(locationMessage.getId(), locationRecord);
            this.refreshMessages();
        }
    }

    /**
     * Records one send in analytics along with startFrom. Callers in this class pass 1 for text, 2
     * for images, 3 for voice with the whole seconds as duration, 5 for snap images and 6 for
     * stickers.
     */
    public final void showSendStatus(Integer actionType, String duration, Integer pictureAction) {
        FlurryEvents.logSendMessage(this.startFrom, actionType, duration, pictureAction, 1);
    }

    @Override
    public final void onPanelEvent(String actionName, int stickerIndex) {
        String fileName;
        Integer formatInt;
        String stickerUrl;
        showSendStatus(6, null, null);
        String[] split = actionName.split("/");
        String actionStickerId = split[1];
        StickerStorage db = (StickerStorage) ServiceLocator.getInstance().getService(StickerStorage.class);
        StickerInfo stickerInfo = db.findSticker(actionStickerId);
        if (stickerInfo != null) {
            formatInt = stickerInfo.getStickerType();
            if (formatInt == 1) {
                fileName = Integer.toString(stickerIndex + 1) + ".png";
            } else {
                fileName = Integer.toString(stickerIndex + 1) + ".gif";
            }
        } else {
            fileName = null;
            formatInt = 1;
        }
        final StickerMessage stickerMessage = new StickerMessage();
        stickerMessage.setSenderLongitude(userManager2.getLongitude());
        stickerMessage.setSenderLatitude(userManager2.getLatitude());

        stickerMessage.setTimestamp(System.currentTimeMillis());
        stickerMessage.setId(UUID.randomUUID().toString());
        stickerMessage.setTargetId(targetId);
        stickerMessage.setChatType(1);
        stickerMessage.setReceivers(new String[]{targetId});
        stickerMessage.setStickerName(fileName);
        stickerMessage.setStickerType(formatInt);
        stickerMessage.setSuite(actionStickerId);
        stickerMessage.setSnapType(0);

        stickerUrl = split[0] + "/" + split[1] + "/" + split[2] + "/" + fileName;
        String url = setupStickerPanel();
        MessageRecord stickerMessageRecord = new MessageRecord(url, stickerMessage.getId(),
                stickerMessage.getSenderId(), stickerMessage.getTimestamp(), "", stickerUrl, (float) 0, TYPE_SENDING,
                ChatEntityStatus.STICKER, ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false,
                stickerMessage.getReadTime());
        // The adapter is notified and set again, and the list jumps to the end so the new sticker
        // is visible.
        this.messageData.put(stickerMessage.getId(), stickerMessageRecord);
        chatAdapter.notifyDataSetChanged();
        messageListView.setAdapter(chatAdapter);
        messageListView.setSelection(this.messageData.size());
        // StatusCommandListener gets the send result and holds the message, so it can update this
        // record's state.
        Command sendStickerCommand = new Command("IMessageModule", "sendMessage", stickerMessage, null);
        sendStickerCommand.addCallback(new StatusCommandListener(this, stickerMessage));
        CommandCenter.getInstance().executeAsync(sendStickerCommand);
    }

    /**
     * imagePath needs at least two entries: index 0 is the file id, also shown in the record, and
     * index 1 is the resource id. inputBot only changes the analytics picture action between 2 and
     * 1. The record is appended as sending and the model is kept in pendingData under the same id.
     * Then the send runs in the background.
     */
    public final void sendImageMessages(List imagePath, boolean inputBot) {
        if (inputBot) {
            showSendStatus(2, null, 2);
        } else {
            showSendStatus(2, null, 1);
        }
        final ImageMessage imageMessage = new ImageMessage();
        imageMessage.setFileId((String) imagePath.get(0));
        imageMessage.setResourceId((String) imagePath.get(1));
        imageMessage.setTargetId(targetId);
        imageMessage.setId(UUID.randomUUID().toString());
        imageMessage.setTimestamp(System.currentTimeMillis());
        imageMessage.setReceivers(new String[]{targetId});
        imageMessage.setChatType(1);
        imageMessage.setSenderLongitude(userManager2.getLongitude());
        imageMessage.setSenderLatitude(userManager2.getLatitude());
        imageMessage.setSnapType(0);
        String url = this.setupStickerPanel();
        MessageRecord sendImageMessageRecord = new MessageRecord(url, imageMessage.getId(),
                imageMessage.getSenderId(), imageMessage.getTimestamp(), "", (String) imagePath.get(0),
                (float) 0, TYPE_SENDING, ChatEntityStatus.IMAGE, ChatEntityType.SENT, ChatEntitySource.NORMAL, null,
                true, imageMessage.getReadTime());
        this.messageData.put(imageMessage.getId(), sendImageMessageRecord);
        this.pendingData.put(imageMessage.getId(), imageMessage);
        chatAdapter.notifyDataSetChanged();
        messageListView.setAdapter(chatAdapter);
        messageListView.setSelection(this.messageData.size());

        // The rename listener travels inside the send command, and NameUpdateCommandListener
        // receives the final result. Both hold the same ImageMessage.
        ResourceRenamedNameListener renamedListener = new ResourceRenamedNameListener(this, imageMessage);
        Command sendImageCommand = new Command("IMessageModule", "sendMessage", imageMessage, renamedListener);
        sendImageCommand.addCallback(new NameUpdateCommandListener(this, imageMessage));
        CommandCenter.getInstance().executeAsync(sendImageCommand);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void initData() {
        this.setFinishListener(this);
        if (!this.userManager2.isAccountUser()) {
            this.controllerLayout.setVisibility(View.GONE);
        }

        this.userId = this.getIntent().getStringExtra("id");
        this.chatMessageType = this.getIntent().getIntExtra("chatMessageType", 1);

        /** Widgets */
        this.followLayout.setOnClickListener(this);
        this.voiceButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.touchLayout.setOnClickListener(this);
        this.emojiButton.setOnClickListener(this);
        this.inputEditText.addTextChangedListener(this);

        this.inputEditText.setOnTouchListener(this);
        this.moreButton.setOnClickListener(this);
        this.inputEditText.setOnClickListener(this);
        this.leftControllerLayout.setOnTouchListener(this);
        this.audioLayout.setOnClickListener(this);
        this.cameraLayout.setOnClickListener(this);
        this.keyboardButton.setOnTouchListener(this);
        this.messageListView.setOnTouchListener(this);

        this.emptyLayout.setOnClickListener(this);
        this.newMessageTipLayout.setOnClickListener(this);

        // Set up header buttons.
        this.topBar.leftFirstIcon = new ClosePageListener(this);
        this.topBar.rightFirstIcon = new ProfileOpenCallback(this);
        // Global layout callbacks on the header and on the list run again after every layout pass,
        // not just the first.
        this.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new InputWidthLayoutListener(this));

        this.messageListView.getViewTreeObserver().addOnGlobalLayoutListener(new FirstVisibleScrollListener(this));

        chatAdapter = new MessageListAdapter(this.app, this, this.messageData);
        VoicePlaybackCallback callback = new VoicePlaybackCallback(this);
        // Scroll handling goes through ScrollListenerAdapter with the shared ImageLoader, and
        // VoicePlaybackCallback receives the scroll events.
        this.messageListView.setOnScrollListener(new ScrollListenerAdapter(ImageLoader.getInstance(), callback));

        ChatMenuActions actionHandler = new ChatMenuActions(this);
        // Menu actions on list rows go to ChatMenuActions through the adapter's actionHandler
        // field.
        chatAdapter.actionHandler = actionHandler;
    }

    /**
     * Queues an async download of one file id and does not wait. ChatCommandListener receives the
     * result.
     */
    public final void downloadFile(String fileId) {
        Command command = new Command("IDownloadModule", "download", fileId);
        command.addCallback(new ChatCommandListener(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Looks up the given id as a user in UserStorage and returns that user's first icon thumbnail
     * id. It returns null when the lookup throws, the user is unknown or the user has no icons.
     * Whenever a user is found, a download of the returned id is started, so each call can queue a
     * download.
     */
    public final String getGroupAvatarPath(String senderId) {
        UserProfile userInfo;
        try {
            userInfo = ((UserStorage) ServiceLocator.getInstance()
                    .getService(UserStorage.class)).getUser(senderId);
        } catch (FrameworkException e) {
            e.printStackTrace();
            userInfo = null;
        }
        String groupAvatarPath = null;
        if (userInfo != null) {
            ImageInfo[] imgInfoArr = userInfo.getIcons();
            if (imgInfoArr != null && imgInfoArr.length > 0) {
                groupAvatarPath = imgInfoArr[0].getThumbnailResourceId();
            }
            this.downloadFile(groupAvatarPath);
        }
        return groupAvatarPath;
    }

    @Override
    public final void onSwipeFinish() {
        if (this.rightControllerLayout.isShown()) {
            this.hideControllerButtons();
        } else if (this.emojiInputView.isShown()) {
            this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            this.emojiInputView.setVisibility(View.GONE);
        } else if (this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            this.sendButton.setBackgroundResource(R.drawable.chat_keyboard_btn_selector);
            this.hideKeyboard();
        } else {
            try {
                if (fromHiSessionList) {
                    if (hasSentText) {
                        ActivityTracker.getInstance().finishActivitiesOfClass(HiSessionListActivity.class);
                        finish();
                    } else {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("id", this.targetId);
                        setResult(1, resultIntent);
                        finish();
                    }
                }
            } catch (FrameworkException e) {
                e.printStackTrace();
            }
            this.finishOrReturnMain();
        }
    }

    /**
     * Activity Overrides Methods
     */

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 2:
            //如果是重拍需要重新进行照片选择
            if (null != data && data.getBooleanExtra("snap_repick", false)) {
                ImageSelectorActivity.startMultiSelector(this, 2);
                break;
            }
            if (resultCode != Activity.RESULT_CANCELED) {
                if (!SdCardUtils.isAvailable()) {
                    showToast("The SD card is not available, please check");
                    break;
                }
                // Defaults to 1 second when the preview gives no snap_seconds. The list holds the
                // file id at index 0 and the resource id at index 1.
                Integer snapSeconds = data.getIntExtra("snap_seconds", 1);
                snapThumbnailList = (ArrayList) data
                        .getSerializableExtra("snapThumbnailList");

                List snapList = snapThumbnailList;

                showSendStatus(5, null, null);
                ImageMessage snapImageMessage = new ImageMessage();
                snapImageMessage.setFileId((String) snapList.get(0));
                snapImageMessage.setResourceId((String) snapList.get(1));
                snapImageMessage.setTargetId(targetId);
                snapImageMessage.setId(UUID.randomUUID().toString());
                snapImageMessage.setTimestamp(System.currentTimeMillis());
                snapImageMessage.setReceivers(new String[]{targetId});
                snapImageMessage.setChatType(1);
                snapImageMessage.setSenderLongitude(userManager2.getLongitude());
                snapImageMessage.setSenderLatitude(userManager2.getLatitude());
                snapImageMessage.markSnap();
                snapImageMessage.setSnapSeconds(snapSeconds);
                snapImageMessage.setRead(false);
                //snap操作为1
                snapImageMessage.setSnapType(1);
                // A message that was just created has its read flag set to false above, so the map
                // normally gets false here.
                Map snapMap = new HashMap();
                if (snapImageMessage.getReadFlag() == null) {
                    snapMap.put("isread", false);
                } else {
                    snapMap.put("isread", snapImageMessage.getReadFlag());
                }
                String snapAvatarPath = setupStickerPanel();
                // The record has no content path and stores the snap seconds as its duration. It
                // shows as sending, and the flag argument is true, as for other new uploads.
                MessageRecord snapImageRecord = new MessageRecord(snapAvatarPath, snapImageMessage.getId(),
                        snapImageMessage.getSenderId(), snapImageMessage.getTimestamp(), "", null,
                        (float) snapSeconds, TYPE_SENDING, ChatEntityStatus.SNAP_IMAGE, ChatEntityType.SENT,
                        ChatEntitySource.NORMAL, snapMap, true, snapImageMessage.getReadTime());
                messageData.put(snapImageMessage.getId(), snapImageRecord);
                // The list refresh is posted through TalentApplication instead of running inline.
                TalentApplication.post(new RefreshListTask2(this));
                EncodedNameRenamedListener encodeListener = new EncodedNameRenamedListener(
                        this, snapImageMessage);
                Command sendSnapCommand = new Command("IMessageModule", "sendMessage", snapImageMessage, encodeListener);
                sendSnapCommand.addCallback(new ResultCommandListener(this, snapImageMessage));
                CommandCenter.getInstance().executeAsync(sendSnapCommand);
                hideControllerButtons();
            }
            break;
        case 10:
            chatAdapter.notifyDataSetChanged();
            break;
        case 66:
            // Only RESULT_OK with data gets through, since the canceled check is already covered
            // by the RESULT_OK test.
            if (resultCode != Activity.RESULT_CANCELED && data != null && resultCode == Activity.RESULT_OK) {
                outputList = (ArrayList) data
                        .getSerializableExtra("OutputList");
                final boolean isFromCamera = data.getBooleanExtra("isFromCamera", false);
                ImageCompressor.compressAll(outputList, new PairResultHandler(this, isFromCamera));
            }

            break;
        case 68:
            if (resultCode != Activity.RESULT_CANCELED && data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    outputList = (ArrayList) data
                            .getSerializableExtra("OutputList");
                    Intent intent = new Intent(ChatActivity.this, SnapMessagePreviewActivity.class);
                    intent.putStringArrayListExtra("OutputList", (ArrayList<String>) outputList);
                    startActivityForResult(intent, 2);
                }
                // Controllers are hidden for any result except canceled, even when no preview was
                // started.
                hideControllerButtons();
            }
            break;
        }

    }

    @Override
    public void onBackPressed() {
        if (this.rightControllerLayout.isShown()) {
            this.hideControllerButtons();
        } else if (this.emojiInputView.isShown()) {
            this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            this.emojiInputView.setVisibility(View.GONE);
        } else if (this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            this.sendButton.setBackgroundResource(R.drawable.chat_keyboard_btn_selector);
            this.hideKeyboard();
        } else {
            try {
                if (fromHiSessionList) {
                    if (hasSentText) {
                        ActivityTracker.getInstance().finishActivitiesOfClass(HiSessionListActivity.class);
                        finish();
                    } else {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("id", this.targetId);
                        setResult(1, resultIntent);
                        finish();
                    }
                }

            } catch (FrameworkException e) {
                e.printStackTrace();
            }
            this.finishOrReturnMain();
        }
    }

    /**
     * Dispatches by view id. The field bound to each id is set in initView, where field names and
     * ids do not always match.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.chat_follow_layout:
            // The follow action runs on a new background thread, not on the UI thread.
            new Thread(new FollowRunnable(this)).start();
            break;
        case R.id.chat_new_message_hint_layout:
            this.scrollToBottom();
            break;
        // Loads the unread messages not shown yet, counted from the timestamp of the record under
        // messageData's last key. Example: 35 unread with 10 loaded asks for 25 more. Nothing
        // loads when the list is empty or the unread count is null, but the hint is hidden in
        // every case.
        case R.id.show_all_unread_message_layout: {
            this.emptyLayout.setVisibility(View.GONE);
            Long messageTime = null;
            if (messageData.size() > 0) {
                String key = (String) this.messageData.lastKey();
                MessageRecord tempRecord;
                if (key != null && (tempRecord = (MessageRecord) this.messageData.get(key)) != null) {
                    messageTime = tempRecord.getTimestamp();
                }
                int queriedCount = this.messageData.size();
                if (this.unreadCount != null) {
                    queriedCount = this.unreadCount - queriedCount;
                    this.loadMessages(messageTime, queriedCount, true);
                }
            }
            break;
        }
        case R.id.chat_audioditor_ib_plus:
            draftText = null;
            if (!this.plusBar.isShown()) {
                this.plusBar.setVisibility(View.VISIBLE);
            } else {
                this.plusBar.setVisibility(View.GONE);
            }
            break;
        case R.id.chat_textditor_btn_send_layout:
            final String content = inputEditText.getText().toString();
            // Whitespace-only input is ignored, yet the untrimmed text is sent, so "  hi " is sent
            // with its spaces.
            if (!TextUtils.isEmpty(content.trim())) {
                hasSentText = true;
                inputEditText.setText(null);
                showSendStatus(1, null, null);
                final TextMessage textMessage = new TextMessage();
                textMessage.setContent(content);
                textMessage.setTargetId(targetId);
                textMessage.setTimestamp(System.currentTimeMillis());
                textMessage.setId(UUID.randomUUID().toString());
                textMessage.setReceivers(new String[] { targetId });
                textMessage.setChatType(1);
                textMessage.setSenderLongitude(userManager2.getLongitude());
                textMessage.setSenderLatitude(userManager2.getLatitude());
                textMessage.setSnapType(0);
                Command sendCommand = new Command("IMessageModule", "sendMessage", textMessage, null);
                sendCommand.addCallback(new MessageStatusCommandListener(this, textMessage));
                String url = this.setupStickerPanel();

                // The record is appended as sending and then updated by
                // MessageStatusCommandListener, which holds the same TextMessage.
                MessageRecord textRecord = new MessageRecord(url, textMessage.getId(), textMessage.getSenderId(),
                        textMessage.getTimestamp(), "", content, (float) 0, TYPE_SENDING, ChatEntityStatus.TEXT,
                        ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false, textMessage.getReadTime());
                messageData.put(textMessage.getId(), textRecord);
                // sent once its record is listed, so that a send failing at once still marks it
                CommandCenter.getInstance().executeAsync(sendCommand);
                chatAdapter.notifyDataSetChanged();
                messageListView.setAdapter(chatAdapter);
                messageListView.setSelection(messageListView.getBottom());
            }
            break;

        // Bound in initView to voiceButton. It brings back the text input if voice mode hid it,
        // then toggles the plus bar. It hides the emoji panel before the delayed show, so only one
        // panel is open.
        case R.id.chat_textditor_ib_plus:
            draftText = null;
            this.hideKeyboard();
            this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            if (!this.inputEditText.isShown()) {
                this.emojiButton.setVisibility(View.VISIBLE);
                this.moreButton.setVisibility(View.GONE);
                this.keyboardButton.setVisibility(View.GONE);
                this.inputEditText.setVisibility(View.VISIBLE);
                this.inputEditText.requestFocus();
            }
            if (this.plusBar.isShown()) {
                this.plusBar.setVisibility(View.GONE);
            } else {
                this.emojiInputView.setVisibility(View.GONE);
                // The plus bar shows 200 ms later, after hideKeyboard() above.
                new Handler().postDelayed(new ShowEmojiRunnable(this), 200L);
            }
            break;
        // Bound to moreButton. It returns from voice mode to text input and shows the send layout
        // or the voice button depending on whether the input is empty, then opens the keyboard.
        case R.id.chat_audioditor_ib_keyboard:
            this.emojiButton.setVisibility(View.VISIBLE);
            this.moreButton.setVisibility(View.GONE);
            this.keyboardButton.setVisibility(View.GONE);
            this.inputEditText.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(this.inputEditText.getText())) {
                this.touchLayout.setVisibility(View.GONE);
                this.voiceButton.setVisibility(View.VISIBLE);
            } else {
                this.touchLayout.setVisibility(View.VISIBLE);
                this.voiceButton.setVisibility(View.GONE);
            }
            this.inputEditText.requestFocus();
            this.showKeyboard();
            break;
        // Bound to sendButton, which toggles the emoji panel. Closing it restores the face icon
        // and opens the keyboard. Opening it hides the keyboard first, and KeyboardButtonRunnable
        // runs 200 ms later.
        case R.id.chat_textditor_ib_emote:
            if (!this.inputEditText.isShown()) {
                this.emojiButton.setVisibility(View.VISIBLE);
                this.moreButton.setVisibility(View.GONE);
                this.keyboardButton.setVisibility(View.GONE);
                this.inputEditText.setVisibility(View.VISIBLE);
                this.inputEditText.requestFocus();
            }
            if (this.plusBar.isShown()) {
                this.plusBar.setVisibility(View.GONE);
            }
            if (this.emojiInputView.isShown()) {
                this.emojiInputView.setVisibility(View.GONE);
                this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
                this.showKeyboard();
            } else {
                this.hideKeyboard();
                new Handler().postDelayed(new KeyboardButtonRunnable(this), 200L);
            }
            break;
        // Bound to emojiButton. It closes both panels, then switches to voice mode only when the
        // peer is in allowedUsers, and shows the message_title_7 toast otherwise.
        case R.id.chat_textditor_iv_audio:
            if (this.emojiInputView.isShown()) {
                this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
                this.emojiInputView.setVisibility(View.GONE);
            }
            if (this.plusBar.isShown()) {
                this.plusBar.setVisibility(View.GONE);
            }
            if (this.allowedUsers.contains(this.userId)) {
                this.inputEditText.requestFocus();
                this.hideKeyboard();
                this.emojiButton.setVisibility(View.GONE);
                this.moreButton.setVisibility(View.VISIBLE);
                this.keyboardButton.setVisibility(View.VISIBLE);
                this.inputEditText.setVisibility(View.GONE);
                this.touchLayout.setVisibility(View.GONE);
                this.voiceButton.setVisibility(View.VISIBLE);
            } else {
                ToastManager.getInstance().show(new ToastInfo(R.string.message_title_7));
            }
            break;
        case R.id.message_plus_layout_picture:
            draftText = null;
            ImageUtils.pickImage(this);
            this.hideControllerButtons();
            break;

        case R.id.message_plus_layout_camera:
            draftText = null;
            // The value returned by captureImage is kept in sessionName.
            sessionName = ImageUtils.captureImage(this);
            this.hideControllerButtons();
            break;

        case R.id.chat_textditor_eet_editer:
            this.scrollToBottom();
            break;
        default:
            break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startFrom = getIntent().getStringExtra("start_from");
        if (this.startFrom == null) {
            final ActivityTracker tracker = ActivityTracker.getInstance();
            Activity activity = tracker.getActivityFromIntent(this.getIntent());
            if (activity != null) {
                if (activity instanceof NearByActivity) {
                    this.startFrom = "param_public_from_NearbyMomentList";
                } else if (activity instanceof HotMomentsActivity) {
                    this.startFrom = "param_public_from_Explore";
                } else if (activity instanceof FollowsMomentActivity) {
                    this.startFrom = "param_public_from_FollowingMomentList";
                } else if (activity instanceof TagTabActivity) {
                    this.startFrom = "param_public_from_TagMomentList";
                } else if (activity instanceof HiSessionListActivity) {
                    this.startFrom = "param_public_from_GreetingList";
                } else if (activity instanceof MyMomentActivity) {
                    this.startFrom = "param_public_from_MomentDetail";
                } else if (activity instanceof SessionListActivity) {
                    this.startFrom = "SessionList";
                }
            }
        }
        ActivityTracker tracker = ActivityTracker.getInstance();
        // Only this instance, matched by its hashCode, survives, so one chat screen is open at a
        // time.
        tracker.finishOtherActivitiesOfClass(ChatActivity.class, this.hashCode());
        this.currentUserSession = RuntimeStorage.getInstance().getUser();
        this.allowedUsers = this.userManager2.getFriendUserIds();

        Intent intent = this.getIntent();
        String selectedLocationStr = intent.getStringExtra("user_info_str");
        if (selectedLocationStr != null) {
            try {
                JSONObject selectedLocationJson = new JSONObject(selectedLocationStr);
                if (userInfo == null) {
                    userInfo = new LocationInfo();
                }
                userInfo.fromJson(selectedLocationJson);
                this.title = userInfo.getName();
                this.topBar.setTitle(title);
                ImageInfo icon = userInfo.getIcon();
                if (icon != null) {
                    groupName = icon.getThumbnailResourceId();
                }
                latitude2 = userInfo.getLongitude();
                longitude2 = userInfo.getLatitude();
                altitude = userInfo.getLocTime();
                Double senderLongitude = userManager2.getLongitude();
                Double senderLatitude = userManager2.getLatitude();
                if (latitude2 != null && longitude2 != null && senderLongitude != null && senderLatitude != null) {
                    // Distance
                    double distance2 = AppUtils.getDistance(latitude2, longitude2, senderLongitude, senderLatitude);
                    // Example: a distance of 2345.678 becomes 2.345678 and is shown as "2.35km". A
                    // helper result of -1 becomes -0.001, and no text is set for it.
                    distance2 = distance2 / 1000.0;
                    if (distance2 != -0.001) {
                        final DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                        this.distanceText = decimalFormat.format(distance2) + "km";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.fromHiSessionList = this.getIntent().getBooleanExtra("isFromHisessionlist", false);
        this.fromPeopleProfile = this.getIntent().getBooleanExtra("isFromPeopleProfile", false);
        plusBar.setActionListener(new ChatInputListener(this));

        this.targetId = this.getIntent().getExtras().getString("id");
        ParamMap followingUserIds = this.userManager2.getFollowings();
        if ((followingUserIds != null && followingUserIds.containsKey(this.getIntent().getStringExtra("id")))
                || (this.targetId != null && this.targetId.equals("admin"))) {
            this.isFriend = true;
        } else {
            this.isFriend = false;
        }

        EventBus eventBus = EventBus.getInstance();
        // The ReadEvent and AddTopicEvent subscriptions are keyed by targetId. The ResultPackage
        // subscription takes every result package.
        if (readEventSubscriber == null) {
            readEventSubscriber = new ReadEventListener(this, Objects.requireNonNull(eventBus));
            eventBus.register(readEventSubscriber, ReadEvent.class.getSimpleName(), targetId);
        }
        if (resultSubscriber == null) {
            resultSubscriber = new ChatEventHandler(this, Objects.requireNonNull(eventBus));
            eventBus.register(resultSubscriber, ResultPackage.class.getSimpleName());
        }
        if (addTopicSubscriber == null) {
            addTopicSubscriber = new AddTopicEventHandler2(this, Objects.requireNonNull(eventBus));
            eventBus.register(addTopicSubscriber, AddTopicEvent.class.getSimpleName(), targetId);
        }
        if (refreshUserSubscriber == null) {
            refreshUserSubscriber = new RefreshUserHandler(this, Objects.requireNonNull(eventBus));
            eventBus.register(refreshUserSubscriber, "refreshuser", userId);
        }

        this.messageListView.setAdapter(chatAdapter);

        // chatMessageType 1, the default from initData, loads the session through
        // getChatSession. Any other value uses getChatSessionByDAO.
        if (chatMessageType.equals(1)) {
            Command getChatCommand = new Command("ISessionModule", "getChatSession", this.targetId);
            CommandResult getChatResult = CommandCenter.getInstance().dispatch(getChatCommand);
            if (getChatResult.getCode() == CommandResultType.FAILURE) {
                Logger.error(TAG, "Get chat group failed," + getChatResult.getError().getMessage());
            } else {
                this.latestMessage = (ChatSession) getChatResult.getValue();
            }
        } else {
            Command getChatCommand = new Command("ISessionModule", "getChatSessionByDAO", this.targetId);
            CommandResult getChatResult = CommandCenter.getInstance().dispatch(getChatCommand);
            if (getChatResult.getCode() == CommandResultType.FAILURE) {
                Logger.error(TAG, "Get chat group failed," + getChatResult.getError().getMessage());
            } else {
                this.latestMessage = (ChatSession) getChatResult.getValue();
            }
        }
        Integer messageCount = null;

        if (this.latestMessage != null) {
            this.lastMessageId = this.latestMessage.getId();
            this.unreadCount = this.latestMessage.getUnread();

            if (unreadCount != null) {
                // From 21 to 999 unread, the hint shows the exact count, and from 1000 on it shows
                // "999+". Both set isScrolling. With 20 or fewer, the hint stays hidden.
                if (unreadCount > 20 && unreadCount < 1000) {
                    isScrolling = true;
                    String hint = TemplateResources.getInstance().formatString(R.string.message_btn_6,
                            new String[] { this.unreadCount.toString() }, null);
                    this.emptyLayout.setVisibility(View.VISIBLE);
                    this.emptyText.setText(hint);
                } else if (unreadCount >= 1000) {
                    isScrolling = true;
                    String hint = TemplateResources.getInstance().formatString(R.string.message_btn_6,
                            new String[] { "999+" }, null);
                    this.emptyLayout.setVisibility(View.VISIBLE);
                    this.emptyText.setText(hint);
                }
            }

            this.updateLatestTime();

            // A null unread count or fewer than 10 unread
            // loads 10. From 10 to 20, exactly the unread count is loaded. Over 20 loads 10, and
            // the rest is offered through the unread hint.
            Integer unreadCount = this.latestMessage.getUnread();
            if (unreadCount == null || unreadCount < DEFAULT_LOAD_COUNT) {
                messageCount = DEFAULT_LOAD_COUNT;
            } else if (unreadCount <= 20) {
                messageCount = unreadCount;
            } else if (unreadCount > 20) {
                messageCount = DEFAULT_LOAD_COUNT;
            }
        } else {
            // Without a session, the peer id stands in for the session id in later
            // markMessageAsRead calls.
            this.lastMessageId = this.targetId;
        }

        if (messageCount == null) {
            messageCount = DEFAULT_LOAD_COUNT;
        }
        this.loadMessages(Long.MAX_VALUE, messageCount, false);

    }

    @Override
    protected void onDestroy() {
        ImageUtils.clearImageDir();
        super.onDestroy();
        if (this.addTopicSubscriber != null) {
            EventBus.getInstance().unregister(this.addTopicSubscriber);
        }

        if (resultSubscriber != null) {
            EventBus.getInstance().unregister(this.resultSubscriber);
        }

        if (readEventSubscriber != null) {
            EventBus.getInstance().unregister(this.readEventSubscriber);
        }

        if (refreshUserSubscriber != null) {
            EventBus.getInstance().unregister(this.refreshUserSubscriber);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.hideKeyboard();
        if (this.emojiInputView.isShown()) {
            this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
        }

        for (int i = 0; i < this.messageList.size(); i++) {
            ((MediaPlayer) this.messageList.get(i)).stop();
        }
        Iterator localIterator = this.chatData.keySet().iterator();
        while (localIterator.hasNext()) {
            ImageView localImageView = (ImageView) localIterator.next();
            localImageView.clearAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshMessages();
        ParamMap friendUserIds = this.userManager2.getFollowings();
        if ((friendUserIds != null && friendUserIds.containsKey(this.userId))
                || (this.targetId != null && this.targetId.equals("admin"))) {
            this.followLayout.setVisibility(View.GONE);
        } else {
            this.followLayout.setVisibility(View.VISIBLE);
        }
        Command command = new Command("ISessionModule", "makeSureMessagesAllRead", this.targetId, true, messageData);
        command.addCallback(new MarkResumeCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    // For messages typed in the input box <EditText>
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.inputEditText.getHeight() > audioButtonHeight) {
            chatAdapter.notifyDataSetChanged();
            this.messageListView.setAdapter(chatAdapter);
            this.messageListView.setSelection(this.messageData.size());
        }
        if (TextUtils.isEmpty(s)) {
            this.voiceButton.setVisibility(View.VISIBLE);
            this.touchLayout.setVisibility(View.GONE);
        } else {
            this.voiceButton.setVisibility(View.GONE);
            this.touchLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.chat_clv_list) {
            this.hideNewMessageTip();

            this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            if (this.emojiInputView.isShown()) {
                this.emojiInputView.setVisibility(View.GONE);
            }
            if (this.plusBar.isShown()) {
                this.plusBar.setVisibility(View.GONE);
            }

            this.hideKeyboard();
        }
        if (view.getId() == R.id.chat_textditor_eet_editer) {
            this.sendButton.setBackgroundResource(R.drawable.chat_face_btn_selector);
            if (this.emojiInputView.isShown()) {
                ObjectAnimator scrollOut = ObjectAnimator.ofFloat(this.emojiInputView, "alpha", 1.0f, 0.0f).setDuration(
                        1000);
                AnimatorSet scrollDown = new AnimatorSet();
                scrollDown.play(scrollOut);
            }
            this.showKeyboard();
        }
        // A press on the full-screen mask closes the controller bar.
        if (view.getId() == R.id.fullscreen_mask && event.getAction() == MotionEvent.ACTION_DOWN) {
            this.hideControllerButtons();
        }
        if (view.getId() == R.id.chat_audioditor_iv_audiobtn) {
            draftText = null;
            // When recordState is not 1, ACTION_MOVE has no break and falls through into
            // ACTION_UP. ACTION_UP in turn falls through into ACTION_CANCEL. That path interrupts
            // recordThread when it exists and stops voiceRecorder, so voiceRecorder must already
            // be set whenever this button gets a move, up or cancel event.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Parent interception stays off from press to release, so dragging up to cancel is
                // not taken as a list scroll.
                this.setInterceptDisabled(true);

                if (this.allowedUsers.contains(this.userId)) {
                    // Stops and releases any playing voice players and restores each icon. A
                    // chatData value of 0 gets the sender icon, and any other value the receiver
                    // icon.
                    for (int i = 0; i < this.messageList.size(); i++) {
                        ((MediaPlayer) this.messageList.get(i)).stop();
                        ((MediaPlayer) this.messageList.get(i)).release();
                    }
                    Iterator localIterator = this.chatData.keySet().iterator();
                    while (localIterator.hasNext()) {
                        ImageView localImageView = (ImageView) localIterator.next();
                        localImageView.clearAnimation();
                        localImageView.setBackgroundResource(((Integer) this.chatData.get(localImageView)).intValue() == 0 ? R.drawable.sendervoice_new
                                : R.drawable.receivervoice_new);
                    }
                    this.messageList.clear();
                    this.chatData.clear();
                    // Manage record buttons UI.
                    if (recordState != 1) {
                        this.keyboardButton.setText(R.string.message_btn_4);
                        this.keyboardButton.setBackgroundResource(R.drawable.voice_btn_pressed);

                        this.recordStartY = event.getY();
                        this.voiceRecorder = new AudioRecorder();
                        voiceRecorder.errorListener = new CountdownFinishCallback(this);
                        // recordState becomes 1 before the recorder and timer thread start. If
                        // start throws IOException, the state stays 1 and the dialog is still
                        // shown.
                        recordState = 1;
                        try {
                            this.voiceRecorder.start();
                            this.recordThread = new Thread(this.recordRunnable);
                            this.recordThread.start();
                            this.setRecordState(0);
                            this.updateVoiceVolumeIcon();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        this.setRecordState(0);
                    }
                } else {
                    ToastManager.getInstance().show(new ToastInfo(R.string.message_title_7));
                    this.recordState = 0;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (recordState == 1) {
                    float moveY = event.getY();
                    // Drag distance with hysteresis: more than 50 px up enters cancel mode, less
                    // than 20 px returns to normal, and distances in between keep the current
                    // mode. Example: from a start of 500, a move to 440 (60 px) cancels, and a
                    // move to 470 (30 px) changes nothing.
                    if ((recordStartY - moveY) > 50f) {
                        this.cancelRecording = true;
                        this.setRecordState(1);
                    }
                    if ((this.recordStartY - moveY) < 20f) {
                        this.cancelRecording = false;
                        this.setRecordState(0);
                    }
                    break;
                }
            case MotionEvent.ACTION_UP:
                this.setInterceptDisabled(false);
                if (recordState == 1) {
                    float moveY = event.getY();
                    if (this.recordDialog.isShowing()) {
                        this.recordDialog.dismiss();
                    }

                    if (this.recordThread != null) {
                        this.recordThread.interrupt();
                    }
                    this.recordAmplitude = 0.0D;
                    // The recorder is stopped before its path is used, whether the file is then
                    // deleted or sent.
                    this.voiceRecorder.stop();

                    // At release, cancelling depends only on the final height, not on the
                    // cancelRecording flag. The file is deleted and the button reset.
                    if ((this.recordStartY - moveY) > 50f) {
                        // Cancel recording.
                        this.keyboardButton.setText(R.string.message_btn_3);
                        recordState = 0;
                        this.keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
                        // Delete current recorded file.
                        deleteRecordFile(this.voiceRecorder.getPath());
                        break;
                    }

                    // Recording time should be at least one second.
                    if (!cancelRecording && recordSeconds < 1.0f) {
                        // Set alert.
                        this.keyboardButton.setEnabled(false);
                        this.recordTooShortDialog.show();
                        deleteRecordFile(this.voiceRecorder.getPath());
                        Handler forWaitTime = new Handler();
                        forWaitTime.postDelayed(new ResetSendButtonRunnable(this), 2000L);
                        this.cancelRecording = false;
                        break;
                    }

                    this.cancelRecording = false;

                    // sendVoiceMessage reads voiceRecorder's path and recordSeconds, so it must
                    // run before any new recording replaces them.
                    sendVoiceMessage();

                    for (int i = 0; i < this.messageList.size(); i++) {
                        ((MediaPlayer) this.messageList.get(i)).stop();
                        ((MediaPlayer) this.messageList.get(i)).release();
                    }
                    Iterator localIterator2 = this.chatData.keySet().iterator();
                    while (localIterator2.hasNext()) {
                        ImageView localImageView2 = (ImageView) localIterator2.next();
                        localImageView2.clearAnimation();

                        // Restore resource.
                        localImageView2
                                .setBackgroundResource(((Integer) this.chatData.get(localImageView2)).intValue() == 0 ? R.drawable.sendervoice_new
                                        : R.drawable.receivervoice_new);
                    }
                    this.messageList.clear();
                    this.chatData.clear();

                    // Restore record button.
                    this.isRecording = false;
                    recordState = 0;
                    this.keyboardButton.setText(R.string.message_btn_3);
                    this.keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
                // A cancel during recording deletes the partial file. The button, dialogs, timer
                // thread and recorder are then reset whether or not a recording was running.
                if (recordState == 1) {
                    recordState = 0;
                    deleteRecordFile(this.voiceRecorder.getPath());
                }

                this.keyboardButton.setText(R.string.message_btn_3);
                this.keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);

                if (this.recordDialog.isShowing()) {
                    this.recordDialog.dismiss();
                }
                if (this.recordTooShortDialog.isShowing()) {
                    this.recordTooShortDialog.dismiss();
                }

                if (this.recordThread != null) {
                    this.recordThread.interrupt();
                }
                this.recordAmplitude = 0.0D;
                this.voiceRecorder.stop();
                this.cancelRecording = false;
                break;
            }
        }

        return false;
    }

    /**
     * Returns the signed-in user's first icon thumbnail id, or null with no user or no icons. Own
     * records use it as their avatar. When a user exists, a download of that id is queued.
     */
    public final String setupStickerPanel() {
        final UserProfile user = this.userManager2.getUser();
        String url = null;
        if (user != null) {
            ImageInfo[] icon = user.getIcons();
            if (icon != null && icon.length > 0) {
                url = icon[0].getThumbnailResourceId();
            }
            this.downloadFile(url);
        }
        return url;
    }

    /**
     * "appisDead" defaults to true. Without that extra, and when not opened from a profile, the
     * main tabs are started instead of finishing.
     */
    // Ends the record timer, whose loop runs while recordState is 1.
    final void resetSendButton() {
        this.recordState = 0;
    }

    // A recording that ended on its own leaves no recording state behind.
    final void resetRecording() {
        this.isRecording = false;
        this.cancelRecording = false;
    }

    // After following a say-hi sender, the conversations list refreshes its say-hi row.
    final void sendRefreshMessageBroadcaster() {
        // Posts a chatgroup "deletesayhi" event for this conversation's target.
        EventBus.getInstance().post(new Event("chatgroup", "deletesayhi", this.targetId));
    }

    // A followed user's conversation leaves the say-hi list for the normal one.
    static void sendFollowMessage(String userId) throws FrameworkException {
        SessionManager sessionManager = (SessionManager) ServiceLocator.getInstance().getService(SessionManager.class);
        ChatSession session = sessionManager.getCachedSession(userId);
        if (session != null) {
            session.setSessionCategory(Integer.valueOf(0));
            sessionManager.updateSession(session);
            Event event = new Event("chatgroup", "add", session.getId());
            event.put("chatgroup", session);
            EventBus.getInstance().post(event);
        }
    }

    /**
     * Opened from a profile, or with "appisDead" set to false, the screen just finishes. Otherwise
     * MainTabActivity is started, and this call does not finish the chat screen.
     */
    public final void finishOrReturnMain() {
        if (!fromPeopleProfile && this.getIntent().getBooleanExtra("appisDead", true)) {
            this.startActivity(new Intent(this, MainTabActivity.class));
        } else {
            this.finish();
        }
    }

    /**
     * Builds an audio message from the last recording with its duration cut to whole seconds,
     * while the record keeps the float. Example: 3.7 s is sent as "3" and the record holds 3.7.
     * The record is appended as sending, and the async send carries a rename listener, with
     * ResourceRenamedCommandListener getting the result. The list jumps to the end without
     * notifying the adapter here.
     */
    public final void sendVoiceMessage() {
        showSendStatus(3, Integer.toString((int) this.recordSeconds), null);
        final AudioMessage audioMessage = new AudioMessage();
        audioMessage.setResourceId(this.voiceRecorder.getPath());
        audioMessage.setDuration(Integer.toString((int) recordSeconds));
        audioMessage.setTargetId(this.targetId);
        audioMessage.setId(UUID.randomUUID().toString());
        audioMessage.setTimestamp(System.currentTimeMillis());
        audioMessage.setReceivers(new String[] { this.targetId });
        audioMessage.setChatType(1);
        audioMessage.setSenderLongitude(this.userManager2.getLongitude());
        audioMessage.setSenderLatitude(this.userManager2.getLatitude());
        audioMessage.setSnapType(0);
        String url = this.setupStickerPanel();
        MessageRecord audioMessageRecord = new MessageRecord(url, audioMessage.getId(), audioMessage.getSenderId(),
                audioMessage.getTimestamp(), "", this.voiceRecorder.getPath(), this.recordSeconds,
                TYPE_SENDING, ChatEntityStatus.AUDIO, ChatEntityType.SENT, ChatEntitySource.NORMAL, null, false,
                audioMessage.getReadTime());
        this.messageData.put(audioMessage.getId(), audioMessageRecord);
        ResourceRenamedListener renameListener = new ResourceRenamedListener(this, audioMessage);
        Command sendImageCommand = new Command("IMessageModule", "sendMessage", audioMessage, renameListener);
        sendImageCommand.addCallback(new ResourceRenamedCommandListener(this, audioMessage));
        CommandCenter.getInstance().executeAsync(sendImageCommand);
        this.messageListView.setSelection(this.messageData.size());
    }

}
