/*
 * Shows a tag's moments, sorted by hot, in a paged list with pull-to-refresh and load-more.
 * onCreateView inflates the layout, then runs initView, initData and initListener in that order.
 * Views are found first; initData reads tagId, registers bus subscribers and wires the listeners
 * and adapter; initListener sends the first request. loadMoments sends each page as an async
 * command, and MomentLoadCallback and MomentLoadResultHandler apply the result to momentMap,
 * hasMore and the spinners on the UI thread. The package-private fields are the state that the
 * helper listeners, subscribers and runnables read and write directly. onDestroy unregisters the
 * subscribers.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.TagTabActivity;
import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.User;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TagHotMomentsFragment extends BaseFragment {
    /**
     * Exclusive end of the visible window, written together with firstVisible by
     * ScrollPositionListener and read by ScrollStateListener2.
     */
    public int lastVisible;

    public int firstVisible;
    private EventListener momentDeleteSubscriber;
    protected View rootView2;
    /**
     * Filled in initListener with the item view ids that ScrollImageLoader is given for image
     * loading.
     */
    List viewIds;
    private RuntimeStorage userSettings = RuntimeStorage.getInstance();
    /**
     * Read from TagTabActivity in initListener. When true, the first request is widened to reach
     * scrollTarget, and the result handler scrolls there once and then clears the flag.
     */
    boolean pendingScroll;
    private Double userLatitude;
    private Double userLongitude;
    String currentUserId;
    Integer scrollTarget = 0;
    public Boolean refreshing;
    /**
     * Gates load-more in LoadMoreListener. It is set true by a full page, and false by a short
     * page or a failed load.
     */
    boolean hasMore;
    /**
     * Armed by a successful load and consumed by PreloadListener, so images are preloaded once per
     * result.
     */
    Boolean needsPreload = false;
    /**
     * Moments keyed by id. A load at offset 0 replaces the whole map, later loads merge into it,
     * and MomentDeleteHandler removes single keys.
     */
    ParamMap momentMap;
    RelativeLayout momentLayout;
    ListView momentListView;
    MomentAdapter adapter;
    LinearLayout loadLayout;
    RefreshLayout refreshLayout;
    private EventBus eventBus;
    LoginRequiredListener listener;
    /**
     * sortMode and cursorId keep their constructor values and go unchanged into every request.
     */
    Integer sortMode;
    Integer cursorId;
    private String tagId;
    private View loadingView;
    /**
     * Start index of the next request: 0 for a full reload, and advanced by pageSize before each
     * load-more.
     */
    Integer offset;
    Integer pageSize;
    public static final String TAG = NearbyMomentFragment.class.getSimpleName();

    /**
     * The activity given to the constructor. It serves as the context for the adapter, the loading
     * view and the helper calls, and as the image request tag.
     */
    Activity activity5;

    /**
     * The defaults make the first request ask for ten moments from offset 0, with sortMode 2 and
     * cursorId 0. momentMap starts empty until a result arrives.
     */
    public TagHotMomentsFragment(BaseApplication app, Activity act, Context ctx) {
        super(app, act, ctx);
        this.viewIds = new ArrayList();//存储图片id
        this.offset = 0;
        this.pageSize = 10;
        this.cursorId = 0;
        this.sortMode = 2;
        this.hasMore = false;
        this.refreshing = false;


        this.momentMap = new ParamMap();

        this.activity5 = act;
        this.userLatitude = this.userSettings.getLongitude();
        this.userLongitude = this.userSettings.getLatitude();
    }

    /**
     * Logs the lookup, builds the command with tagId (so initData must already have run) and
     * queues it asynchronously. The method returns before any result arrives, and each call gets
     * its own callback carrying its offset and pageSize.
     */
    final void loadMoments(Integer offset, Integer pageSize, Integer cursor, Integer sort) {
        FlurryEvents.logLookUpMomentList("param_public_from_TagMomentList", null, pageSize, offset);

        Command command = new Command(
                "IMomentModule",
                "getMomentBelongsToTagSortedByHot",
                this.tagId,
                offset, pageSize, cursor, sort
        );
        command.addCallback(new MomentLoadCallback(this, offset, pageSize));
        CommandCenter.getInstance().executeAsync(command);

    }

    //初始化UI
    @Override
    protected final void initView() {
        // Finds views inside rootView2, so onCreateView must inflate it first. loadLayout is
        // looked up inside the separately created loading view, not in the fragment layout.
        momentLayout = (RelativeLayout) rootView2.findViewById(R.id.fragment_moment_layout);
        momentListView = (ListView) rootView2.findViewById(R.id.moment_listview);
        loadingView = new LoadingView(activity5);
        loadLayout = (LinearLayout) loadingView.findViewById(R.id.load_layout);
        // The footer is added here, before initData calls setAdapter, which keeps to the ListView
        // rule enforced on older platform versions.
        momentListView.addFooterView(loadingView);
        refreshLayout = (RefreshLayout) rootView2.findViewById(R.id.swipe_refresh_listview);
    }

    public final void setListener(LoginRequiredListener loginRequiredListener) {
        this.listener = loginRequiredListener;
    }

    EventListener momentChangedSubscriber;
    private EventListener commentChangedSubscriber;
    /**
     * Captured from RuntimeStorage when the fragment is constructed and not refreshed by the
     * fragment afterwards.
     */
    boolean loggedIn = this.userSettings.isAccountUser();

    @Override
    protected final void initData() {
        // The host must be a TagTabActivity, or the cast throws ClassCastException.
        this.tagId = ((TagTabActivity) this.getActivity()).getTagId();
        this.eventBus = EventBus.getInstance();

        // The null checks keep a repeated initData call from registering a second subscriber for
        // the same event.
        if (momentChangedSubscriber == null) {
            this.momentChangedSubscriber = new MomentChangedSubscriber(this, Objects.requireNonNull(this.eventBus));
            this.eventBus.register(this.momentChangedSubscriber, "moment_changed");
        }

        if (commentChangedSubscriber == null) {
            this.commentChangedSubscriber = new CommentChangedSubscriber(this, Objects.requireNonNull(this.eventBus));
            this.eventBus.register(this.commentChangedSubscriber, "comment_changed");
        }

        momentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));

        this.refreshLayout.setRefreshListener(new PullRefreshListener(this));

        this.refreshLayout.setLoadListener(new LoadMoreListener(this));

        this.refreshLayout.setScrollStateListener(new ScrollStateListener2(this));

        this.refreshLayout.setScrollListener(new ScrollPositionListener(this));

        // This listener sees every layout of the list, but it only acts after a load has set
        // needsPreload.
        momentListView.getViewTreeObserver().addOnGlobalLayoutListener(new PreloadListener(this));

        if (momentDeleteSubscriber == null) {
            this.momentDeleteSubscriber = new MomentDeleteSubscriber(this, Objects.requireNonNull(this.eventBus));
            this.eventBus.register(this.momentDeleteSubscriber, "moment_delete", "del");
        }

        // The adapter is created after the scroll listener is set, which is why
        // ScrollPositionListener checks it for null.
        this.adapter = new MomentAdapter(activity5);
        MomentListCallback callback = new MomentListCallback(this);
        this.adapter.listener = callback;
        momentListView.setAdapter(this.adapter);
    }

    @Override
    protected final void initListener() {
        viewIds.add(Integer.valueOf(R.id.moment_item_user_icon));
        viewIds.add(Integer.valueOf(R.id.moment_content_layout_image));
        viewIds.add(Integer.valueOf(R.id.liked_user_avatar_1));
        viewIds.add(Integer.valueOf(R.id.liked_user_avatar_2));
        viewIds.add(Integer.valueOf(R.id.liked_user_avatar_3));
        viewIds.add(Integer.valueOf(R.id.liked_user_avatar_4));
        viewIds.add(Integer.valueOf(R.id.liked_user_avatar_5));
        viewIds.add(Integer.valueOf(R.id.liked_user_avatar_6));
        viewIds.add(Integer.valueOf(R.id.url_icon));

        // Without a stored user, currentUserId stays null, and every moment then gets the
        // other-user menu.
        User user = this.userSettings.getUser();
        if (user != null) {
            this.currentUserId = this.userSettings.getUser().getId();
        }

        this.scrollTarget = ((TagTabActivity) this.getActivity()).getScrollPosition();

        this.pendingScroll = ((TagTabActivity) this.getActivity()).isScrollPending();
        // With a pending scroll, the first request asks for pageSize plus scrollTarget items (for
        // example 10 + 25 = 35), so the target row is loaded before setSelection runs.
        if (!pendingScroll)
            this.loadMoments(Integer.valueOf(offset), Integer.valueOf(pageSize), Integer.valueOf(cursorId), Integer.valueOf(sortMode));
        else
            this.loadMoments(Integer.valueOf(offset), Integer.valueOf(pageSize + scrollTarget), Integer.valueOf(cursorId), Integer.valueOf(sortMode));
    }

    /**
     * Full reload without the 500 ms delay a pull-to-refresh adds. Because offset is 0, the result
     * replaces momentMap.
     */
    public final void refresh() {
        this.offset = Integer.valueOf(0);
        this.refreshing = Boolean.valueOf(true);
        this.loadMoments(Integer.valueOf(this.offset), Integer.valueOf(this.pageSize),
                Integer.valueOf(this.cursorId), Integer.valueOf(this.sortMode));
    }

    /**
     * Goes through runOnUiThread, so callers on other threads can request the redraw.
     */
    public final void notifyAdapterChanged() {
        TalentApplication.runOnUiThread(new AdapterRefreshHandler(this));
    }

    /**
     * Calls resetPlayingItem(true) on the adapter and does nothing before initData has created it.
     * onPause and onStop both call it.
     */
    public final void pauseImageLoading() {
        if (this.adapter != null) {
            this.adapter.resetPlayingItem(true);
        }
    }

    //组装UI
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // framework.
        rootView2 = inflater.inflate(R.layout.fragment_hotmoment, container, false);
        rootView2.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        initView();
        initData();
        initListener();
        return rootView2;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each subscriber is unregistered only if initData created it, and in that case eventBus
        // has been set.
        if (momentDeleteSubscriber != null) {
            this.eventBus.unregister(momentDeleteSubscriber);
        }

        if (momentChangedSubscriber != null) {
            this.eventBus.unregister(momentChangedSubscriber);
        }

        if (commentChangedSubscriber != null) {
            this.eventBus.unregister(commentChangedSubscriber);
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        pauseImageLoading();
    }

    @Override
    public final void onStop() {
        super.onStop();
        pauseImageLoading();
    }
}
