/*
 * Shows comment notices as a list of sessions, with an optional summary entry keyed commentLikeId
 * kept at the top. refresh marks the notice session read and resets two counters on
 * ChatSessionManager. It then counts the notices, dispatches a queryComments command with a
 * callback for this activity, and registers two EventBus observers for commentnotice add and upd
 * events. addNoticeSession places each entry in sessionMap, which the adapter wraps and the click
 * handlers read by position. The scroll listener pages further using shouldLoadMore and
 * loadMoreComments, with lastCommentId as the cursor. The static instance field points at the live
 * activity until onDestroy.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import chat.application.TalentApplication;
import chat.log.Logger;
import chat.locator.ServiceLocator;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.CommentActivity;
import com.cydetro.chat.adapter.NoticeSessionAdapter;
import com.cydetro.chat.entity.LikeSession;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.config.CommentNoticeManager;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.util.Objects;

public class NoticeSessionListActivity extends TabItemActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    static final String TAG = SessionListActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to that activity.
     */
    public static NoticeSessionListActivity instance;
    public TopBarView topBar;
    ListView noticeListView;
    NoticeSessionAdapter noticeAdapter;
    int totalCount;
    /**
     * Upper bound on loaded rows: shouldLoadMore stops at 150 even if more notices exist.
     */
    private final int pageSize = 150;
    /**
     * Number of notices asked for by each queryComments command, both on refresh and when loading
     * more.
     */
    public int queryLimit = 20;
    private Context context = this;
    ParamMap sessionMap = new ParamMap();
    private CommentNoticeManager noticeService = (CommentNoticeManager) ServiceLocator.getInstance().getService(CommentNoticeManager.class);
    /**
     * Paging cursor passed to queryComments; addNoticeSession sets it to the time of each notice
     * appended with insertMode 2.
     */
    Long lastCommentId = 0L;
    private int lastLoadIndex = 0;
    private boolean hasMore = false;
    /**
     * Set once the like entry is inserted at index 0, after which insertMode 1 inserts at index 1
     * so that entry stays first.
     */
    boolean hasLikeSession = false;
    UserStorage noticeRepository = (UserStorage) ServiceLocator.getInstance().getService(UserStorage.class);
    private ChatSessionManager sessionCounter = ChatSessionManager.getInstance2();
    private EventListener addObserver;
    private EventListener updateObserver;
    /**
     * Profile of the user behind the last clicked notice, returned by getCurrentNotice.
     */
    private UserProfile currentNotice = null;

    // Builds a session entry from the notice and places it in the session map according to insertMode.
    static void addNoticeSession(NoticeSessionListActivity activity, CommentItem notice, int insertMode) {
        try {
            // The notice's time serves as the session's comment id and, for appended entries, as
            // the next paging cursor.
            Long commentId = notice.getTime();
            boolean unread = false;
            // A positive edit time marks the session unread.
            if (notice.getEditTime() > 0L) {
                unread = true;
            }
            String content = notice.getComment();
            String avatarUrl = null;
            String imageUrl = notice.getTargetName();
            String noticeId = notice.getId();
            String userId = notice.getReplyTo();
            String momentId = notice.getMomentId();
            UserProfile profile = activity.noticeRepository.getUser(userId);
            String nickname;
            // Only a known user gets an avatar download and a real name; an unknown user is shown
            // as UnKnown with a null avatar URL.
            if (profile != null) {
                ImageInfo[] photos = profile.getIcons();
                if (photos != null && photos.length > 0) {
                    avatarUrl = photos[0].getThumbnailResourceId();
                }
                // If the profile has no icons the download is still issued, with a null URL.
                Command avatarCommand = new Command("IDownloadModule", "download", avatarUrl);
                avatarCommand.addCallback(new NameUpdateResultListener(activity, noticeId));
                CommandCenter.getInstance().executeAsync(avatarCommand);
                nickname = profile.getName();
            } else {
                nickname = "UnKnown";
            }
            // The target image download is issued for every notice, with a callback tied to the
            // notice id.
            Command imageCommand = new Command("IDownloadModule", "download", imageUrl);
            imageCommand.addCallback(new RemarkUpdateResultListener(activity, noticeId));
            CommandCenter.getInstance().executeAsync(imageCommand);
            LikeSession session = new LikeSession(avatarUrl, imageUrl, commentId, content, nickname, momentId, userId, unread);
            // The notice id becomes the key (the row type), which is both the map key and the marker
            // for the like entry.
            session.setKey(noticeId);
            // The like summary entry is kept at the top of the list.
            if (notice.getId().equals("commentLikeId")) {
                // The like entry is updated in place when present, otherwise inserted at index 0;
                // insertMode does not apply to it.
                if (activity.sessionMap.containsKey("commentLikeId")) {
                    activity.sessionMap.updateEntry(session.getKey(), session.getKey(), session);
                } else {
                    activity.sessionMap.putAt(Integer.valueOf(0), session.getKey(), session);
                    activity.hasLikeSession = true;
                }
            } else if (activity.hasLikeSession) {
                // insertMode 1 inserts at the top (index 1 here, just below the like entry), 2
                // appends and advances lastCommentId, and 3 replaces the entry with the same key;
                // any other value adds nothing.
                if (insertMode == 1) {
                    activity.sessionMap.putAt(Integer.valueOf(1), session.getKey(), session);
                } else if (insertMode == 2) {
                    activity.sessionMap.put(session.getKey(), session);
                    activity.lastCommentId = commentId;
                } else if (insertMode == 3) {
                    activity.sessionMap.updateEntry(session.getKey(), session.getKey(), session);
                }
            } else if (insertMode == 1) {
                activity.sessionMap.putAt(Integer.valueOf(0), session.getKey(), session);
            } else if (insertMode == 2) {
                activity.sessionMap.put(session.getKey(), session);
                activity.lastCommentId = commentId;
            } else if (insertMode == 3) {
                activity.sessionMap.updateEntry(session.getKey(), session.getKey(), session);
            }
        } catch (FrameworkException e) {
            e.printStackTrace();
            Logger.error(TAG,
                    "Read user information " + notice.getId() + " for chat group Id " + notice.getId() + " failed, " + e.getMessage());
        }
    }

    // True when the last row is visible and fewer items are loaded than both the total and the page size.
    static boolean shouldLoadMore(NoticeSessionListActivity activity) {
        boolean loadMore = true;
        boolean atLastItem = activity.noticeListView != null && activity.noticeListView.getAdapter() != null
                && activity.noticeListView.getLastVisiblePosition() == activity.noticeListView.getAdapter().getCount() - 1;
        if (atLastItem) {
            int count = activity.noticeListView.getAdapter().getCount();
            // Example: 20 rows loaded, totalCount 35 and the last row visible gives true. If
            // counting failed on the first refresh, totalCount is still 0, count >= 0 holds and
            // nothing more is loaded.
            if (count >= activity.totalCount || count >= activity.pageSize) {
                loadMore = false;
            }
        } else {
            loadMore = false;
        }
        return loadMore;
    }

    /**
     * Fetches the next page after lastCommentId through dispatch, whose result is checked right
     * away; the command carries a NoticeSessionIterateCallback for this activity, and on success a
     * notify task is posted to the UI thread.
     */
    static void loadMoreComments(NoticeSessionListActivity activity) {
        Command command = new Command("ICommentModule", "queryComments", activity.lastCommentId, activity.queryLimit,
                new NoticeSessionIterateCallback(activity));
        CommandResult result = CommandCenter.getInstance().dispatch(command);
        if (result.getCode() == CommandResultType.FAILED) {
            Logger.error(TAG, "Query comment failed" + result.getError());
        } else {
            TalentApplication.runOnUiThread(new NoticeSessionNotifyTask(activity));
        }
    }

    public final UserProfile getCurrentNotice() {
        return this.currentNotice;
    }

    /**
     * With no appisDead extra the default is true, so MainTabActivity is started; when the extra
     * is false the activity only finishes.
     */
    final void backToMainTab() {
        Intent intent;
        if (this.getIntent().getBooleanExtra("appisDead", true)) {
            intent = new Intent(this, MainTabActivity.class);
            this.startActivity(intent);
        } else {
            this.finish();
        }
    }

    @Override
    protected final void initView() {
        this.noticeListView = (ListView) this.findViewById(R.id.comment_notice_listview);
        this.topBar = (TopBarView) this.findViewById(R.id.notice_session_activity_topbar);
    }

    /**
     * Runs after initView; the adapter is built over the same sessionMap that addNoticeSession
     * fills.
     */
    @Override
    protected final void initData() {
        this.topBar.leftFirstIcon = new NoticeSessionCloseListener(this);
        this.noticeListView.setOnItemClickListener(this);
        this.noticeListView.setOnItemLongClickListener(this);
        this.noticeAdapter = new NoticeSessionAdapter(app, this.context, this.sessionMap);
        this.noticeListView.setAdapter(this.noticeAdapter);
        this.noticeListView.setOnScrollListener(new NoticeSessionScrollListener(this));
    }

    @Override
    protected final void refresh() {
        // When opened from a like notification, the like list is started first, with appisDead set
        // to false; loading below still runs.
        if (this.getIntent().getBooleanExtra("isFromNotiLike", false)) {
            Intent likeIntent = new Intent(this, LikeSessionListActivity.class);
            likeIntent.putExtra("appisDead", false);
            this.startActivity(likeIntent);
        }
        Command markReadCommand = new Command("ISessionModule", "markChatSessionAsRead", "noticeId");
        markReadCommand.addCallback(new NoticeSessionCommandListener(this));
        CommandCenter.getInstance().executeAsync(markReadCommand);
        // Counters on the shared ChatSessionManager are reset on every refresh.
        this.sessionCounter.loginAttempts = 0;
        this.sessionCounter.connectRetries = 0;

        try {
            // If counting fails totalCount keeps its previous value, which is 0 on the first
            // refresh.
            this.totalCount = CommentNoticeManager.countNotices();
        } catch (FrameworkException e) {
            e.printStackTrace();
        }

        // The first query starts from lastCommentId, which is 0 until a notice has been appended.
        Command queryCommand = new Command("ICommentModule", "queryComments", this.lastCommentId, this.queryLimit, new NoticeSessionRefreshCallback(this));
        CommandResult result = CommandCenter.getInstance().dispatch(queryCommand);
        if (result.getCode() == CommandResultType.FAILED) {
            Logger.error(TAG, "Query comment failed" + result.getError());
        } else {
            TalentApplication.runOnUiThread(new NoticeSessionRefreshNotifyTask(this));
        }

        EventBus addBus = EventBus.getInstance();
        // Each observer is registered only while its field is null, so repeated refreshes do not
        // add duplicates; onDestroy unregisters both.
        if (this.addObserver == null) {
            this.addObserver = new CommentNoticeUpdateReceiver(this, (EventBus) Objects.requireNonNull(addBus));
            addBus.register(this.addObserver, "commentnotice", "add");
        }

        EventBus updateBus = EventBus.getInstance();
        if (this.updateObserver == null) {
            this.updateObserver = new CommentNoticeAddReceiver(this, (EventBus) Objects.requireNonNull(updateBus));
            updateBus.register(this.updateObserver, "commentnotice", "upd");
        }

    }

    @Override
    public void onBackPressed() {
        // finish is called first; backToMainTab then either starts the main tab or calls finish
        // again.
        this.finish();
        this.backToMainTab();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        this.setContentView(R.layout.activity_notice_session_list);
        this.initView();
        this.initData();
        // Order matters: initData uses the views from initView, and refresh needs the adapter and
        // listeners set up by initData.
        this.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked so that a newer instance created before this one is destroyed is not cleared.
        if (instance == this) {
            instance = null;
        }
        if (this.addObserver != null) {
            EventBus.getInstance().unregister(this.addObserver);
        }

        if (this.updateObserver != null) {
            EventBus.getInstance().unregister(this.updateObserver);
        }

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions past the end of sessionMap are ignored.
        if (this.sessionMap.size() > position) {
            LikeSession session = (LikeSession) this.sessionMap.getAt(position);
            // The like entry opens the like list; any other entry opens the comments for its
            // moment.
            if (session.getKey().equals("commentLikeId")) {
                this.startActivity(new Intent(this, LikeSessionListActivity.class));
            } else {
                String userId = session.getUserId();

                try {
                    // The profile is stored before CommentActivity is launched so getCurrentNotice
                    // returns it; a read failure skips the launch.
                    this.currentNotice = this.noticeRepository.getUser(userId);
                    ((BaseActivity) this.context).loader = this.loader;
                    Intent intent = new Intent(this.context, CommentActivity.class);
                    intent.putExtra("momentId", session.getMomentId());
                    intent.putExtra("meedShowSoftWindow", false);
                    ActivityTracker.getInstance().startTrackedActivity((Activity) this.context, intent);
                } catch (FrameworkException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        LikeSession session = (LikeSession) this.sessionMap.getAt(position);
        String sessionKey = session.getKey();
        DialogBuilder builder=new DialogBuilder(this);
        // The dialog listener gets the session's key rather than its position.
        builder.setTitle(R.string.public_btn_21).setItems(R.array.seesion_delete, new NoticeSessionDialogListener(this, sessionKey)).setCancelable(true).buildDialog().show();
        // Returning true consumes the long press so onItemClick is not also triggered.
        return true;
    }

}
