/*
 * Shows the list of "say hi" chat sessions. onCreate calls initView, then initData, which binds
 * MessageAdapter to sessionMap, then refresh. refresh records the total session count, asks
 * "ISessionModule" to update unread people, loads sessions older than lastSessionId through
 * chatSessionService and registers event bus listeners. updateSession turns each ChatSession into
 * a UserProfile row in sessionMap, and canLoadMore gates further paging. Back press and swipe both
 * set result 2, finish and possibly reopen the main tab.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import chat.application.TalentApplication;
import chat.locator.ServiceLocator;
import chat.log.Logger;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.adapter.MessageAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.SessionManager;
import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.entity.UserProfile;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.User;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.SwipeFinishListener;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class HiSessionListActivity extends TabItemActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SwipeFinishListener {

    static final String TAG = SessionListActivity.class.getSimpleName();

    /// <summary>
    ///     静态实例
    /// </summary>
    public static HiSessionListActivity instance;

    Context context = this;

    ListView messagesListView;

    MessageAdapter sessionAdapter;

    /**
     * Ordered map from session id to UserProfile row. The adapter is built on this same map, so
     * rows added here are what the list shows.
     */
    ParamMap sessionMap = new ParamMap();

    /// <summary>
    ///     聊天会话服务
    /// </summary>
    SessionManager chatSessionService = ServiceLocator.getInstance().requireDao(SessionManager.class);

    TopicCache userService = ServiceLocator.getInstance().requireDao(TopicCache.class);

    /// <summary>
    ///     联系人服务
    /// </summary>
    UserStorage contactService = ServiceLocator.getInstance().requireDao(UserStorage.class);

    /// <summary>
    ///     最后加载的会话时间
    /// </summary>
    Long lastSessionId = 0l;

    private PopupWindow popupWindow;
    /**
     * Upper limit on rows; canLoadMore stops paging once the list holds 150.
     */
    private final int MAX_COUNT = 150;
    /**
     * Set in refresh. If that query throws it stays 0, and canLoadMore then always returns
     * false.
     */
    int totalCount;

    public TopBarView topBar;
    private int pendingCount = 0;
    private boolean loading = false;
    private EventListener sayHiUpdateListener;
    private EventListener sayHiAddListener;
    private EventListener addTopicListener;
    private EventListener refreshUserListener;
    private EventListener sayHiUnreadListener;

    final void refreshSessions() {
        // Only shows a confirmation; the positive button's MarkReadClickListener does the work and
        // the negative button has no listener.
        new DialogBuilder(this).setMessage(getString(R.string.message_tip_1))
                .setPositiveButton(R.string.login_tip_6, new MarkReadClickListener(this))
                .setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
    }

    /// <summary>
    ///     根据会话生成列表项; mode 1 插入到最前, 2 追加到末尾, 3 替换已有项
    /// </summary>
    final void updateSession(ChatSession session, int mode) {
        try {
            Long lastTime = session.getLatestMessageTime();
            Integer unreadCount = session.getUnread();
            // lastTime is in milliseconds, since it is subtracted from Date.getTime and passed to
            // new Date.
            Long seconds = (new Date().getTime() - lastTime) / 1000L;
            Long.valueOf(seconds.longValue() / 86400L);
            // This is the total hours since the last message. E.g. 30 h ago is 108000 s, giving
            // 30, so MM-dd is shown. 10 h ago gives 10, so HH:mm is shown.
            // 20 h ago gives 20, so MM-dd is shown.
            Long hours = seconds / 3600L;
            Date date = new Date(lastTime.longValue());
            // Hours are truncated by integer division, so 11 h 59 min gives 11 and still shows
            // HH:mm; exactly 12 hours switches to MM-dd.
            String timeText = hours.longValue() < 12L ? new SimpleDateFormat("HH:mm").format(date)
                    : new SimpleDateFormat("MM-dd").format(date);
            String distance = null;
            Double latitude = session.getLatitude();
            Double longitude = session.getLongitude();
            // Distance appears only when both coordinates are present. getDistance's result is
            // divided by 1000, so 2500 gives "2.50km".
            if (latitude != null && longitude != null) {
                Double kilometers = AppUtils.getDistance(latitude, longitude, RuntimeStorage.getInstance().getLatitude(),
                        RuntimeStorage.getInstance().getLongitude()) / 1000.0;
                distance = new DecimalFormat("######0.00").format(kilometers) + "km";
            }
            // With a distance, the message is prefixed, for example "[2.50km]hello".
            String content = distance == null ? session.getLatestMessage() : "[" + distance + "]" + session.getLatestMessage();
            String avatarUrl = null;
            String sessionId = session.getId();
            com.cydetro.chat.model.UserProfile contact = contactService.getUser(sessionId);
            String name;
            Integer userType;
            if (contact != null) {
                ImageInfo[] photos = contact.getIcons();
                if (photos != null && photos.length > 0) {
                    avatarUrl = photos[0].getThumbnailResourceId();
                }
                // The download is requested for every known contact, and
                // SessionCommandResultHandler receives the session id to match the result to its
                // row.
                Command command = new Command("IDownloadModule", "download", avatarUrl);
                command.addCallback(new SessionCommandResultHandler(this, sessionId));
                CommandCenter.getInstance().executeAsync(command);
                name = contact.getName();
                userType = contact.getType();
            } else {
                // Sessions with no stored contact show as "UnKnown" with no user type.
                name = "UnKnown";
                userType = null;
            }
            Integer messageType = session.getUnread();
            UserProfile item = new UserProfile(avatarUrl, timeText, distance, content, name, messageType, unreadCount);
            item.setTitle(session.getId());
            item.setScore(userType);
            // Only mode 2 moves lastSessionId, so inserted or replaced rows do not shift the
            // paging cursor. Any other mode value builds the row and discards it.
            if (mode == 1) {
                sessionMap.insert(Integer.valueOf(0), session.getId(), item);
            } else if (mode == 2) {
                sessionMap.put(session.getId(), item);
                lastSessionId = lastTime;
            } else if (mode == 3) {
                sessionMap.updateEntry(item.getTitle(), item.getTitle(), item);
            }
        } catch (FrameworkException ex) {
            ex.printStackTrace();
            Logger.error(TAG,
                    "Read user information " + session.getId() + " for chat group Id " + session.getId() + " failed, " + ex.getMessage());
        }
    }

    /// <summary>
    ///     列表已滑到底部且未达到上限时才继续加载
    /// </summary>
    final boolean canLoadMore() {
        boolean loadMore = true;
        // At bottom means the last visible position is the final adapter index: 20 rows with
        // position 19 visible qualifies.
        boolean atBottom = messagesListView != null && messagesListView.getAdapter() != null
                && messagesListView.getLastVisiblePosition() == messagesListView.getAdapter().getCount() - 1;
        if (atBottom) {
            // Even at the bottom, paging stops at totalCount or MAX_COUNT: 150 rows stop it
            // although totalCount is 300.
            if (messagesListView.getAdapter().getCount() >= totalCount
                    || messagesListView.getAdapter().getCount() >= MAX_COUNT) {
                loadMore = false;
            }
        } else {
            loadMore = false;
        }
        return loadMore;
    }

    final void loadMoreSessions() {
        try {
            // Continues from lastSessionId, which appended rows advance, then posts a refresh task
            // to the application.
            chatSessionService.loadOlderSessions(new ChatSessionIterator(this), lastSessionId);
            TalentApplication.post(new SessionRefreshTask(this));
        } catch (FrameworkException ex) {
            ex.printStackTrace();
            Logger.error(TAG, "Query chatSession failed, " + ex.getMessage());
        }
    }

    final void syncSessions() throws FrameworkException {
        Integer unreadCount = SessionManager.getSayHiUnreadCount();
        new ChatSession();
        // With rows present, the stored entity of the last row is reused under the id "sayhiId",
        // with the current say-hi unread count and type 1, then saved and updated.
        if (sessionMap.size() != 0) {
            ChatSession session = SessionManager.findSessionEntity(((UserProfile) sessionMap.get(sessionMap.lastKey()))
                    .getTitle()).toSession();
            session.setId("sayhiId");
            session.setUnread(unreadCount);
            session.setType(Integer.valueOf(1));
            chatSessionService.saveSession(session);
            chatSessionService.updateSession(session);
            // Either branch posts "chatgroup"/"updateunread" keyed by "sayhiId", carrying the
            // session under "chatgroup".
            Event event = new Event("chatgroup", "updateunread", session.getId());
            event.put("chatgroup", session);
            EventBus.getInstance().post(event);
        } else {
            // With no rows, the stored "sayhiId" session gets a fixed latest-message string and is
            // saved.
            chatSessionService.getSession("sayhiId").setLatestMessage("2147f48@36dfa4dfafad16dafdaf5458fdaf4615");
            ChatSession session = chatSessionService.getSession("sayhiId");
            chatSessionService.saveSession(session);
            Event event = new Event("chatgroup", "updateunread", session.getId());
            event.put("chatgroup", session);
            EventBus.getInstance().post(event);
        }
    }

    @Override
    protected final void initView() {
        messagesListView = (ListView) findViewById(R.id.messages_listview);
        View view = LayoutInflater.from(this).inflate(R.layout.hisessionlist_header_clean_layout, null);
        // The popup wraps its content and is created focusable, with the chat menu background
        // applied.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_chat_menu));
        topBar = (TopBarView) findViewById(R.id.sayhi_activity_topbar);
    }

    @Override
    protected final void initData() {
        // Registers this activity so swipe gestures reach onSwipeFinish.
        setFinishListener(this);

        topBar.leftFirstIcon = new HiSessionFinishListener(this);
        topBar.rightFirstIcon = new HiSessionRefreshCallback(this);
        messagesListView.setOnItemClickListener(this);
        messagesListView.setOnItemLongClickListener(this);
        sessionAdapter = new MessageAdapter(app, context, sessionMap);
        messagesListView.setAdapter(sessionAdapter);
        messagesListView.setOnScrollListener(new SessionScrollListener(this));
    }

    @Override
    protected final void refresh() {
        try {
            // Taken before loading starts so canLoadMore has its upper bound.
            totalCount = SessionManager.getNoticeSessionCount();
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        Command qCommand = new Command("ISessionModule", "updateSayHiUnreadPeople");
        qCommand.addCallback(new SessionCommandListener(this));
        CommandCenter.getInstance().executeAsync(qCommand);
        try {
            //load session

            chatSessionService.loadOlderSessions(new SessionIterator(this), lastSessionId);
            // The refresh task is posted right after the load call returns.
            TalentApplication.post(new SessionRefreshTask2(this));
        } catch (FrameworkException ex) {
            ex.printStackTrace();
            Logger.error( TAG, "Query chat sessions failed, " + ex.getMessage() );
        }


        EventBus eventBus = EventBus.getInstance();
        // The null checks keep a repeated refresh call from registering a second copy of any
        // listener.
        if (sayHiAddListener == null) {
            sayHiAddListener = new ChatGroupRequestHandler(this,Objects.requireNonNull(eventBus));
            eventBus.register(sayHiAddListener, "chatgroup", "sayhiaddData");
        }
        if (sayHiUpdateListener == null) {
            sayHiUpdateListener = new ChatGroupRequestHandler2(this,Objects.requireNonNull(eventBus));
            eventBus.register(sayHiUpdateListener, "chatgroup", "sayhiupd");
        }
        if (addTopicListener == null){
            addTopicListener = new HiSessionTopicEventHandler(this,Objects.requireNonNull(eventBus));
            eventBus.register(addTopicListener, AddTopicEvent.class.getSimpleName());
        }
        if( refreshUserListener == null ) {
            refreshUserListener = new HiSessionUserRefreshHandler(this, Objects.requireNonNull(eventBus));
            eventBus.register(refreshUserListener, "refreshuser");
        }
        if( sayHiUnreadListener == null ) {
            sayHiUnreadListener = new HiSessionGroupEventHandler(this,Objects.requireNonNull(eventBus));
            eventBus.register(sayHiUnreadListener, "chatgroup", "sayhiupdateunread");
        }
    }

    @Override
    public final void onSwipeFinish() {

        Intent intent = new Intent();
        // Result code 2 is set before finishing; returnToMain then decides whether to open the
        // main tab.
        setResult(2, intent);
        finish();
        returnToMain();
    }

    public final void returnToMain() {
        // The extra defaults to true, so a launch without "appisDead" also starts MainTabActivity.
        if (getIntent().getBooleanExtra("appisDead", true)) {
            Intent intent = new Intent(this, com.cydetro.chat.activity.maintabs.MainTabActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                // Result 1 must carry an "id" extra; the session is marked read through dispatch
                // rather than executeAsync.
                String id = data.getExtras().getString("id");
                if (id != null) {
                    Command cc = new Command("ISessionModule", "markSayHiChatSessionAsReadById", id);
                    cc.addCallback(new CommandResultListener(this));
                    CommandCenter.getInstance().dispatch(cc);
                }
                break;
            default:
                break;
        }
    }

    public void onBackPressed() {
        // Same exit path as onSwipeFinish.
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
        returnToMain();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_hi_session_list);

        initView();
        initData();
        refresh();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (sayHiAddListener != null) {
            EventBus.getInstance().unregister(sayHiAddListener);
        }
        if (addTopicListener != null) {
            EventBus.getInstance().unregister(addTopicListener);
        }
        if (sayHiUpdateListener != null) {
            EventBus.getInstance().unregister(sayHiUpdateListener);
        }
        if (refreshUserListener != null){
            EventBus.getInstance().unregister(refreshUserListener);
        }
        if (sayHiUnreadListener != null) {
            EventBus.getInstance().unregister(sayHiUnreadListener);
        }
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
        // Ignores positions past the last row.
        if (sessionMap.size() > position) {
            UserProfile temp = (UserProfile) sessionMap.valueAt(position);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("id", temp.getTitle());
            intent.putExtra("chatMessageType", temp.getIncome());
            intent.putExtra("isFromHisessionlist", true);
            User temp2 = new User();
            temp2.setId(temp.getTitle());
            temp2.setName(temp.getEmail());
            // The chat screen receives the session id, the row's income value as message type, and
            // a User built from the row's title and email.
            intent.putExtra("user_info_str", temp2.toJson().toString());
            intent.putExtra("type", 1);
            // Request code 1; the returned result is handled in onActivityResult, which acts on
            // result code 1.
            ActivityTracker.getInstance().startTrackedActivityForResult(this, intent, 1);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView arg0, View arg1, int position, long arg3) {
        DialogBuilder db = new DialogBuilder(this).setTitle(R.string.public_btn_21).setItems(R.array.seesion_delete, new HiSessionDialogListener(this,position)).setCancelable(true);
        Dialog dialog = db.buildDialog();
        dialog.show();

        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }
}
