package com.cydetro.chat.activity.maintabs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import chat.application.TalentApplication;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.AddContactsActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupNotificationActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.activity.message.GroupChatActivity;
import com.cydetro.chat.adapter.MessageListAdapter2;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final static String TAG = SessionListActivity.class.getSimpleName();
    Context context = this;
    ListView messagesListView;

    MessageListAdapter2 sessionAdapter;
    SessionManager chatSessionService;
    TopicCache contactService;
    UserStorage chatUserService;
    ParamMap sessionList = new ParamMap();
    private ChatSessionManager conversationManager = ChatSessionManager.getInstance();
    private List pendingSessions = new ArrayList();
    List hiddenViewIds = new ArrayList();
    Boolean loaded = true;

    public TopBarView topBarView;
    public TouchEventRelativeLayout topBarContainer;
    Button plusButton;

    public int pendingSayHiCount;
    public int pendingNoticeCount;

    String currentUserId;
    private EventListener updateChatGroupReceiver, addChatGroupReceiver, addTopicReceiver, refreshUserReceiver, updateUnreadReceiver, deleteSayHiReceiver;

    private PopupWindow plusMenuPopup;
    private TouchEventRelativeLayout addFriendLayout;
    private TouchEventRelativeLayout clearUnreadLayout;

    /**
     * Builds the list entry for a chat session and stores it in the session list.
     * mode 1 inserts it at the top, 2 appends it, 3 replaces the entry with the same id.
     */
    static void addSessionItem(SessionListActivity activity, ChatSession session, int mode) {
        try {
            Integer chatMessageType = session.getMuteFlag();
            Integer chatType = session.getType();
            Long updateTime = session.getUpdateTime() == null ? 0L : session.getUpdateTime().longValue();
            Long hours = Long.valueOf((new Date().getTime() - updateTime.longValue()) / 1000L) / 3600L;
            Date date = new Date(updateTime.longValue());
            String timeText = hours.longValue() < 12L ? new SimpleDateFormat("HH:mm").format(date)
                    : new SimpleDateFormat("MM-dd").format(date);
            String distanceText = null;
            Double latitude = session.getLatitude();
            Double longitude = session.getLongitude();
            if (latitude != null && longitude != null) {
                Double distance = AppUtils.getDistance(latitude, longitude, RuntimeStorage.getInstance().getLatitude(),
                        RuntimeStorage.getInstance().getLongitude()) / 1000.0;
                distanceText = new DecimalFormat("######0.00").format(distance) + "km";
            }
            String name = null;
            Integer sayHiCount = 0;
            String sessionId = session.getId();
            String senderId = session.getLatestMessageUserId();
            String content = senderId != null && (activity.currentUserId == null || !senderId.equals(activity.currentUserId))
                    && distanceText != null
                    ? "[" + distanceText + "]" + session.getLatestMessage() : session.getLatestMessage();
            Integer unreadCount = session.getUnread();
            String latestMessageId = session.getDraft();
            Integer groupType = null;
            String avatarUrl;
            boolean needsUserInfo;
            if (sessionId.equals("sayhiId")) {
                String sayHiSenderId = session.getLatestMessageUserId();
                name = activity.chatUserService.getUser(sayHiSenderId).getName();
                sayHiCount = session.getUnread() == null ? Integer.valueOf(SessionManager.getSayHiCount())
                        : session.getUnread();
                if (distanceText != null) {
                    content = "[" + distanceText + "] " + name + ":" + session.getLatestMessage();
                    avatarUrl = null;
                    needsUserInfo = false;
                } else {
                    content = name + ":" + session.getLatestMessage();
                    avatarUrl = null;
                    needsUserInfo = false;
                }
            } else if (sessionId.equals("noticeId")) {
                name = activity.getString(R.string.cAndl_title_2);
                avatarUrl = null;
                needsUserInfo = false;
            } else if (sessionId.equals("groupnoticeId")) {
                name = activity.getString(R.string.group_title_16);
                avatarUrl = null;
                needsUserInfo = false;
            } else {
                switch (session.getType()) {
                    case 1: {
                        UserProfile user = activity.chatUserService.getUser(sessionId);
                        if (user != null) {
                            ImageInfo[] avatars = user.getIcons();
                            avatarUrl = avatars != null && avatars.length > 0 ? avatars[0].getThumbnailResourceId() : null;
                            sayHiCount = 0;
                            name = user.getName();
                            needsUserInfo = false;
                            break;
                        }
                        if (sessionId.equals("admin")) {
                            name = activity.getResources().getString(R.string.app_name);
                            avatarUrl = null;
                            needsUserInfo = true;
                            break;
                        }
                        // Unknown user: fetch the contact information from the server
                        needsUserInfo = true;
                        name = "Unknown";
                        avatarUrl = null;
                        break;
                    }
                    case 10: {
                        GroupInfo group = ChatSessionManager.fetchMessageRecord(sessionId);
                        if (group != null) {
                            groupType = group.getSettings();
                            List avatars = group.getIcons();
                            avatarUrl = avatars != null && avatars.size() > 0 ? ((ImageInfo) avatars.get(0)).getThumbnailResourceId() : null;
                            name = group.getName();
                            needsUserInfo = false;
                            break;
                        }
                        needsUserInfo = false;
                        name = "Unknown";
                        avatarUrl = null;
                        break;
                    }
                    default:
                        avatarUrl = null;
                        needsUserInfo = false;
                        break;
                }
            }
            com.cydetro.chat.entity.UserProfile item = new com.cydetro.chat.entity.UserProfile(avatarUrl, timeText, content, name, unreadCount, sayHiCount,
                    chatMessageType, chatType, latestMessageId, groupType);
            if (session.getMarkType() != null && session.getMarkType().equals("mention")) {
                item.setRemark("mention");
            }
            item.setTitle(session.getId());
            if (mode == 1) {
                activity.sessionList.insert(Integer.valueOf(0), session.getId(), item);
            } else if (mode == 2) {
                activity.sessionList.put(session.getId(), item);
            } else if (mode == 3) {
                activity.sessionList.updateEntry(item.getTitle(), item.getTitle(), item);
            }
            if (needsUserInfo) {
                JSONObject params = new JSONObject();
                JSONArray users = new JSONArray();
                users.put(sessionId);
                try {
                    params.put("users", users);
                    Command command = new Command("IContactGroupModule", "getObjectsByIds", params, null);
                    command.addCallback(new LoadSessionResultListener(activity, sessionId, item));
                    CommandCenter.getInstance().executeAsync(command);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (FrameworkException e) {
            e.printStackTrace();
            Logger.error(TAG, "Read user information " + session.getId() + " for chat group Id " + session.getId()
                    + " failed, " + e.getMessage());
        }
    }

    private void dismissPlusMenu() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        plusMenuPopup.dismiss();
    }

    @Override
    protected final void initView() {
        messagesListView = findViewById(R.id.messages_listview);
        topBarView = findViewById(R.id.sessionlist_topbarview);
        topBarContainer = topBarView.rightFirstLayout;
        plusButton = topBarView.rightFirstButton;

        View plusMenu = LayoutInflater.from(this).inflate(
                R.layout.sessionlist_header_plus_layout, null);
        plusMenuPopup = new PopupWindow(plusMenu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        plusMenuPopup.setTouchable(true);
        plusMenuPopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_chat_menu));
        plusMenuPopup.setOnDismissListener(new PopupDismissListener(this));

        addFriendLayout = plusMenu.findViewById(
                R.id.sessionlist_header_plus_addfriend_layout);
        clearUnreadLayout = plusMenu.findViewById(
                R.id.sessionlist_header_plus_clearunread_layout);
    }


    @Override
    protected final void initData() {
        if (!RuntimeStorage.getInstance().isAccountUser()) {
            topBarContainer.setVisibility(View.GONE);
        }

        topBarView.rightFirstIcon = new SessionListRefreshListener(this);

        messagesListView.setOnItemClickListener(this);
        messagesListView.setOnItemLongClickListener(this);

        addFriendLayout.setOnClickListener(this);
        clearUnreadLayout.setOnClickListener(this);

        sessionAdapter = new MessageListAdapter2(app, context, sessionList);
        messagesListView.setAdapter(sessionAdapter);
        messagesListView.setOnScrollListener(new SessionListScrollListener(this));
        messagesListView.getViewTreeObserver().addOnGlobalLayoutListener(new SessionListLayoutListener(this));
    }

    public final void rotateArrowBack() {
        final int centerX = plusButton.getWidth();
        final int centerY = plusButton.getWidth();
        Animation rotateAnimation = new RotateAnimation(0f, -90f, centerX / 2, centerY / 2);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setAnimationListener(new AddButtonAnimationListener(this));

        plusButton.startAnimation(rotateAnimation);
    }

    public final void showPlusMenu() {
        final int centerX = plusButton.getWidth();
        final int centerY = plusButton.getWidth();

        Animation rotateAnimation = new RotateAnimation(0f, 90f, centerX / 2, centerY / 2);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setAnimationListener(new AddButtonFadeAnimationListener(this));

        plusButton.startAnimation(rotateAnimation);

        int headerHeight = (int) getResources()
                .getDimension(R.dimen.activity_header_height);
        Rect visiableRect = new Rect();
        int layoutWidth = topBarContainer.getWidth();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(visiableRect);
        int plusbarRightWidth = (int) getResources().getDimension(
                R.dimen.sessionliat_plusbar_right_width);

        plusMenuPopup.showAtLocation(topBarContainer, Gravity.TOP
                | Gravity.RIGHT, layoutWidth / 2 - plusbarRightWidth, headerHeight
                + visiableRect.top);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            // Returning from the say-hi list: mark the say-hi sessions as read
            case 2: {
                Command cmd2 = new Command("ISessionModule",
                        "markNormalChatSessionAsReadById", "sayhiId");
                cmd2.addCallback(new SessionCommandResultListener(this));
                CommandCenter.getInstance().dispatch(cmd2);

                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        AppUtils.goToHome(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.sessionlist_header_plus_addfriend_layout): {
                // Find Friends
                startActivity(new Intent(this, AddContactsActivity.class));
                dismissPlusMenu();
            }
            break;
            case (R.id.sessionlist_header_plus_clearunread_layout): {
                DialogBuilder builder = new DialogBuilder(this);
                builder.setMessage(getString(R.string.message_tip_1))
                        .setPositiveButton(R.string.login_tip_6, new MarkSessionReadClickListener(this))
                        .setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();

                dismissPlusMenu();
            }
            break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatSessionService = (SessionManager) ServiceLocator.getInstance().get(SessionManager.class);
        contactService = (TopicCache) ServiceLocator.getInstance().get(TopicCache.class);
        chatUserService = (UserStorage) ServiceLocator.getInstance().get(UserStorage.class);

        setContentView(R.layout.activity_sessionlist);
        initView();
        initData();

        hiddenViewIds.add(R.id.user_item_iv_avatar_message);

        UserProfile me = RuntimeStorage.getInstance().getUser();
        if (me != null) {
            currentUserId = me.getId();
        }

        chatSessionService.resetLoaded();
        // Load the chat sessions
        try {
            chatSessionService.loadSessions(new ChatGroupIterator(this));

            TalentApplication.addRefreshCallback(new SessionListRefreshCallback(this));
        } catch (FrameworkException e) {
            e.printStackTrace();
            Logger.error(TAG, "Query chat sessions failed, " + e.getMessage());
        }

        // Listen for chat group and user events
        EventBus eventCenter = EventBus.getInstance();

        if (addChatGroupReceiver == null) {
            addChatGroupReceiver = new ChatGroupReceiver(this, Objects.requireNonNull(eventCenter));
            eventCenter.register(addChatGroupReceiver, "chatgroup", "add");
        }

        if (updateUnreadReceiver == null) {
            updateUnreadReceiver = new ChatGroupMessageReceiver(this, Objects.requireNonNull(eventCenter));
            eventCenter.register(updateUnreadReceiver, "chatgroup", "updateunread");
        }

        if (updateChatGroupReceiver == null) {
            updateChatGroupReceiver = new ChatGroupUpdateReceiver(this, Objects.requireNonNull(eventCenter));
            eventCenter.register(updateChatGroupReceiver, "chatgroup", "upd");
        }

        if (deleteSayHiReceiver == null) {
            deleteSayHiReceiver = new SayHiRemovedReceiver(this, Objects.requireNonNull(eventCenter));
            eventCenter.register(deleteSayHiReceiver, "chatgroup", "deletesayhi");
        }

        if (addTopicReceiver == null) {
            addTopicReceiver = new AddTopicReceiver(this, Objects.requireNonNull(eventCenter));
            eventCenter.register(addTopicReceiver, AddTopicEvent.class.getSimpleName());
        }

        if (refreshUserReceiver == null) {
            refreshUserReceiver = new RefreshUserReceiver(this, Objects.requireNonNull(eventCenter));
            eventCenter.register(refreshUserReceiver, "refreshuser");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (addChatGroupReceiver != null) {
            EventBus.getInstance().unregister(addChatGroupReceiver);
        }

        if (addTopicReceiver != null) {
            EventBus.getInstance().unregister(addTopicReceiver);
        }

        if (updateChatGroupReceiver != null) {
            EventBus.getInstance().unregister(updateChatGroupReceiver);
        }

        if (refreshUserReceiver != null) {
            EventBus.getInstance().unregister(refreshUserReceiver);
        }

        if (updateUnreadReceiver != null) {
            EventBus.getInstance().unregister(updateUnreadReceiver);
        }

        if (deleteSayHiReceiver != null) {
            EventBus.getInstance().unregister(deleteSayHiReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (sessionList.size() > position) {
            com.cydetro.chat.entity.UserProfile entry = (com.cydetro.chat.entity.UserProfile) sessionList.getValueAt(position);
            if (entry.getTitle().equals("sayhiId")) {
                // SayHi Messages
                startActivityForResult(new Intent(this,
                        HiSessionListActivity.class), 2);

            } else if (entry.getTitle().equals("noticeId")) {
                startActivity(new Intent(this,
                        NoticeSessionListActivity.class));


            } else if (entry.getTitle().equals("groupnoticeId")) {
                Intent noticeIntent = new Intent(this, ContactGroupNotificationActivity.class);
                noticeIntent.putExtra("latestMessageId",
                        entry.getAddress());
                startActivity(noticeIntent);
            } else {
                // Normal Messages
                switch (entry.getIncome()) {
                    case 1: {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("id", entry.getTitle());
                        User user = new User();
                        user.setId(entry.getTitle());
                        user.setName(entry.getEmail());
                        intent.putExtra("user_info_str", user.toJson().toString());
                        intent.putExtra("chatMessageType", entry.getWeight());
                        intent.putExtra("type", 1);

                        ActivityTracker.getInstance().startTrackedActivity(this, intent);
                        break;
                    }

                    case 10: {
                        Intent intent = new Intent(this, GroupChatActivity.class);
                        intent.putExtra("id", entry.getTitle());
                        intent.putExtra("name", entry.getEmail());
                        intent.putExtra("chatMessageType", entry.getWeight());
                        intent.putExtra("type", 1);

                        ActivityTracker.getInstance().startTrackedActivity(this, intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new DialogBuilder(this).setTitle(R.string.public_btn_21)
                .setItems(R.array.seesion_delete, new LoginTipDialogListener(this, position))
                .setCancelable(true).buildDialog()
                .show();
        return true;
    }
}
