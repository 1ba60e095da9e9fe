/*
 * Lists like notices as LikeSession rows keyed by the liker's id plus the moment id, at most 150
 * rows. refresh counts all notices, then synchronously dispatches a "queryLikeNotices" command
 * with lastTime, a LikeSessionIterator and a page size of 20, posting a notifier to the UI thread
 * on success; loadMoreLikeNotices repeats that query from the current lastTime. addLikeSession
 * turns one notice into a session, starts avatar and image downloads keyed by the session key, and
 * either inserts it at the top or appends it and moves lastTime on. A static instance points at
 * the live activity and is cleared on destroy only while it still refers to this one.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import chat.application.TalentApplication;
import chat.log.Logger;
import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.MomentLikedUserActivity;
import com.cydetro.chat.adapter.LikeSessionAdapter;
import com.cydetro.chat.entity.LikeSession;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.FileInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.config.LikeNoticeCache;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LikeSessionListActivity extends TabItemActivity
    implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public TopBarView topBar;
    static final String TAG = SessionListActivity.class.getSimpleName();
    ListView likeListView;
    LikeSessionAdapter likeAdapter;
    int totalCount;
    /**
     * The row cap; canLoadMore checks the same 150 as a literal.
     */
    private final int pageLimit = 150;
    private Context context = this;
    public static LikeSessionListActivity instance;
    /**
     * Sessions in display order keyed by session key; click handlers read rows by position through
     * valueAt.
     */
    ParamMap likeList = new ParamMap();
    private LikeNoticeCache userService = (LikeNoticeCache) ServiceLocator.getInstance().getService(LikeNoticeCache.class);
    UserStorage noticeUserService = (UserStorage) ServiceLocator.getInstance().getService(UserStorage.class);
    public int pageSize = 20;
    /**
     * Paging cursor: the time of the last appended notice, starting at 0, sent with every query.
     */
    Long lastTime = 0L;
    private int pendingCount = 0;
    private EventListener addLikeNoticeListener;
    private EventListener removeLikeNoticeListener;

    // mode 1 inserts the session at the top, mode 2 appends it and advances lastTime.
    static void addLikeSession(LikeSessionListActivity activity, FileInfo notice, int mode) {
        try {
            // The FileInfo fields carry notice data: the file size is the like time in
            // milliseconds, the url is the moment image, the mime type is the moment id and the
            // file name is the liker's id.
            Long time = notice.getFileSize();
            // Example: a like 7,200,000 ms ago gives 7200 s elapsed, so days 0 and hours 2, and
            // the title shows HH:mm.
            Long elapsedSeconds = (new Date().getTime() - time) / 1000L;
            Long days = Long.valueOf(elapsedSeconds.longValue() / 86400L);
            // This is the hour within the current day, not total hours. For example, 90000 s
            // elapsed gives 90000 % 86400 = 3600, so 1 hour, but a full day has passed, so MM-dd
            // is used.
            Long hours = elapsedSeconds % 86400L / 3600L;
            Date date = new Date(time.longValue());
            // Example: 50,000 s elapsed gives 0 days and 13 hours, which is not under 12, so the
            // date shows as MM-dd.
            String[] titleArgs = {days.longValue() == 0L && hours.longValue() < 12L ? new SimpleDateFormat("HH:mm").format(date)
                    : new SimpleDateFormat("MM-dd").format(date)};
            String title = TemplateResources.getInstance().formatString(R.string.cAndl_title_1, titleArgs, null);
            String avatarUrl = null;
            String imageUrl = notice.getUrl();
            String momentId = notice.getMimeType();
            String userId = notice.getFileName();
            String key;
            // The key is userId followed by momentId, and null if either is missing.
            // onItemLongClick reads the stored key to find the entry.
            if (momentId != null && userId != null) {
                key = userId + momentId;
            } else {
                key = null;
            }
            // A FrameworkException from this lookup jumps to the catch, so no session is stored
            // for the notice.
            UserProfile user = activity.noticeUserService.getUser(userId);
            String nickname;
            if (user != null) {
                ImageInfo[] avatars = user.getIcons();
                if (avatars != null && avatars.length > 0) {
                    // Only the first icon's thumbnail is used; with no icons avatarUrl stays null
                    // and the download is still requested with null.
                    avatarUrl = avatars[0].getThumbnailResourceId();
                }
                Command avatarCommand = new Command("IDownloadModule", "download", new Object[]{avatarUrl});
                // Both download callbacks get the session key so they can find the matching row.
                avatarCommand.setCallback(new LikeUserAvatarCallback(activity, key));
                CommandCenter.getInstance().executeAsync(avatarCommand);
                nickname = user.getName();
            } else {
                // An unknown user gets this placeholder name and no avatar download.
                nickname = "UnKnown";
            }
            Command imageCommand = new Command("IDownloadModule", "download", new Object[]{imageUrl});
            imageCommand.setCallback(new LikeMomentImageCallback(activity, key));
            CommandCenter.getInstance().executeAsync(imageCommand);
            LikeSession session = new LikeSession(avatarUrl, imageUrl, time, title, nickname, momentId, userId, false);
            session.setKey(key);
            // Any mode other than 1 or 2 builds the session but never stores it.
            if (mode == 1) {
                activity.likeList.insert(Integer.valueOf(0), session.getKey(), session);
            } else if (mode == 2) {
                activity.likeList.put(session.getKey(), session);
                activity.lastTime = time;
            }
        } catch (FrameworkException e) {
            // On failure nothing is stored, though downloads may already have been started.
            e.printStackTrace();
            Logger.error(TAG,
                    "Read user information " + notice.getFileName() + " for like userId " + notice.getFileName() + " failed, " + e.getMessage());
        }
    }

    // True when the last row is visible and fewer than the total (at most 150) are loaded.
    static boolean canLoadMore(LikeSessionListActivity activity) {
        // Example: totalCount 40, 20 rows and the last visible position 19 gives true; 40 rows, or
        // 150 rows, gives false.
        boolean result = true;
        if (activity.likeListView != null && activity.likeListView.getAdapter() != null
                && activity.likeListView.getLastVisiblePosition() == activity.likeListView.getAdapter().getCount() - 1) {
            if (!(activity.likeListView.getAdapter().getCount() < activity.totalCount)
                    || !(activity.likeListView.getAdapter().getCount() < 150)) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    static void loadMoreLikeNotices(LikeSessionListActivity activity) {
        Command command = new Command("IMomentModule", "queryLikeNotices", new Object[]{activity.lastTime, new LikeSessionIterator(activity), Integer.valueOf(activity.pageSize)});
        // dispatch runs synchronously on the calling thread, so the list update is posted to the
        // UI thread afterwards.
        CommandResult result = CommandCenter.getInstance().dispatch(command);
        if (result.getCode() == CommandResultType.FAILED) {
            Logger.error(TAG, "Query LikeNotice failed," + result.getError());
        } else {
            TalentApplication.runOnUiThread(new LikeNoticeRefreshNotifier(activity));
        }
    }

    @Override
    protected final void initView() {
        this.likeListView = (ListView) this.findViewById(R.id.like_notice_listview);
        this.topBar = (TopBarView) this.findViewById(R.id.likesession_activity_topbar);
    }

    @Override
    protected final void initData() {
        this.topBar.leftFirstIcon = new LikeSessionCloseListener(this);
        this.likeListView.setOnItemClickListener(this);
        this.likeListView.setOnItemLongClickListener(this);
        // The adapter is built over likeList, so changes to the map show after the adapter is
        // notified.
        this.likeAdapter = new LikeSessionAdapter(this.app, this.context, this.likeList);
        this.likeListView.setAdapter(this.likeAdapter);
        this.likeListView.setOnScrollListener(new LikeSessionScrollListener(this));
    }

    @Override
    protected final void refresh() {
        //先查询点赞总数，列表最多加载150条
        try {
            // If counting fails, totalCount keeps its previous value, 0 at first, which makes
            // canLoadMore return false.
            this.totalCount = this.userService.countLikeNotices();
        } catch (FrameworkException e) {
            e.printStackTrace();
        }

        Command command = new Command("IMomentModule", "queryLikeNotices", new Object[]{this.lastTime, new LikeSessionIterator(this), Integer.valueOf(this.pageSize)});
        CommandResult result = CommandCenter.getInstance().dispatch(command);
        if (result.getCode() == CommandResultType.FAILED) {
            Logger.error(TAG, "Query LikeNotice failed," + result.getError());
        } else {
            TalentApplication.runOnUiThread(new LikeNoticeRefreshNotifier(this));
        }

        EventBus eventBus = EventBus.getInstance();
        // Subscribed once per activity even though refresh may run again; onDestroy removes it.
        if (this.addLikeNoticeListener == null) {
            this.addLikeNoticeListener = new LikeNoticeEventHandler(this, eventBus);
            eventBus.subscribe(this.addLikeNoticeListener, "likenotice", "add");
        }

    }

    @Override
    public void onBackPressed() {
        this.finish();
        // With the extra missing the default is true, so MainTabActivity is started.
        if (this.getIntent().getBooleanExtra("appisDead", true)) {
            this.startActivity(new Intent(this, MainTabActivity.class));
        } else {
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the views are built, so other code can reach this activity during setup.
        instance = this;
        this.setContentView(R.layout.activity_like_session_list);
        this.initView();
        this.initData();
        this.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when still pointing at this object, so a newer activity's reference
        // survives.
        if (instance == this) {
            instance = null;
        }
        if (this.addLikeNoticeListener != null) {
            EventBus.getInstance().unsubscribe(this.addLikeNoticeListener);
        }

        if (this.removeLikeNoticeListener != null) {
            EventBus.getInstance().unsubscribe(this.removeLikeNoticeListener);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The bounds check ignores taps on positions beyond the loaded sessions.
        if (this.likeList.size() > position) {
            LikeSession momentLikedUserIdPre = (LikeSession) this.likeList.valueAt(position);
            Intent intent = new Intent(this.context, MomentLikedUserActivity.class);
            intent.putExtra("liked_moment_id", momentLikedUserIdPre.getMomentId());
            this.context.startActivity(intent);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LikeSession likeSession = (LikeSession) this.likeList.valueAt(position);
        String senderId = likeSession.getUserId();
        String noticeId = likeSession.getMomentId();
        String key = likeSession.getKey();
        (new DialogBuilder(this)).setTitle(R.string.public_btn_21).setItems(R.array.seesion_delete, new LikeNoticeDeleteDialog(this, senderId, noticeId, key)).setCancelable(true).buildDialog().show();
        return true;
    }
}
