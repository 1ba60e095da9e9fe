/*
 * Shows a paged list of nearby moments and keeps it in step with app-wide moment events.
 * onCreateView builds the views, listeners and adapter, then fills the list from a disk cache; the
 * first time the fragment becomes visible it registers four event subscribers and requests the
 * first page. Every page request goes through requestMoments, whose callback keeps the requested
 * offset so NearbyMomentsSuccessHandler can replace the list for offset 0 or append otherwise.
 * Refresh, load-more and scroll-to-top post delayed runnables that reset or advance offset before
 * calling requestMoments, and the helper classes share state through the fragment's
 * package-private fields.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.LocationHelper;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyMomentFragment extends BaseFragment {

    public static final String TAG = NearbyMomentFragment.class.getSimpleName();

    RefreshLayout refreshLayout;
    ListView listView;
    RelativeLayout momentLayout;
    /**
     * Each subscription is created and registered once, on first visibility, and unregistered in
     * onDestroy only if it was created.
     */
    private EventListener deleteSubscription;
    /**
     * Package-private because MomentItemCallback posts moment changes through it.
     */
    EventListener changedSubscription;
    private EventListener commentSubscription;
    private EventListener addSubscription;
    /**
     * Set only on first visibility, the same place the subscriptions are created, so onDestroy
     * reaches it only through a non-null subscription.
     */
    private EventBus eventBus;

    private RuntimeStorage prefs = RuntimeStorage.getInstance();

    /**
     * Index of the first moment in the page being requested; reset to 0 for refreshes and advanced
     * by pageSize for each load-more, giving 0, 10, 20 with the default size.
     */
    Integer offset = 0;
    Integer pageSize = 10;
    /**
     * Current list keyed by moment id, holding StickerList values whose header is the Moment;
     * replaced on offset-0 results and appended to otherwise.
     */
    ParamMap moments = new ParamMap();
    /**
     * True only after a successful page that returned at least pageSize items; load-more sends
     * nothing while it is false.
     */
    boolean hasMore = false;
    MomentAdapter adapter;
    LinearLayout loadLayout;
    /**
     * Null means no user filter; the cache is loaded only while it is null.
     */
    Integer filterUserId = null;
    LoginRequiredCallback loginCallback;
    public String userId;
    public Boolean loggedIn;
    private boolean initialized = false;
    /**
     * Written by VisibleRangeListener on every scroll; lastVisibleIndex is one past the last
     * visible row.
     */
    public int firstVisibleIndex;
    public int lastVisibleIndex;
    /**
     * sortType and filterType are sent unchanged with every request.
     */
    Integer sortType = 0;
    Integer filterType = 2;
    Double latitude;
    Double longitude;
    /**
     * Ids of child views whose images ScrollImageLoader loads for visible rows; filled in
     * initListener.
     */
    List visibilityViewIds = new ArrayList();
    /**
     * Set after each successful page so the next list layout schedules one delayed image load,
     * then cleared by PendingScrollLayoutListener.
     */
    Boolean pendingScroll = false;

    private View loadingView;
    /**
     * The page from the most recent successful response, before it is merged into moments.
     */
    ParamMap fetchedMoments;
    Activity activity;

    protected View rootView;

    public NearbyMomentFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
        this.activity = activity;
        latitude = prefs.getLongitude();
        longitude = prefs.getLatitude();
    }

    /**
     * Logs the lookup, then sends an asynchronous getNearbyMoments command; the callback keeps its
     * own offset and pageSize, so the response is judged against the page that was asked for even
     * if the fields change before it returns.
     */
    final void requestMoments(Double latitude, Double longitude, Integer userId, Integer offset, Integer pageSize, Integer sortType, Integer showTypes){
        FlurryEvents.logLookUpMomentList("param_public_from_NearbyMomentList", userId, pageSize, offset);
        Command command = new Command("IMomentModule", "getNearbyMoments", latitude, longitude, userId, offset, pageSize, sortType, showTypes);
        command.addCallback(new NearbyMomentsCallback(this, offset, pageSize));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Builds the list from the cached JSON file: a missing file gives an empty map, entries with a
     * dirty key are skipped, and each kept entry becomes a StickerList keyed by its moment id,
     * with comment items when present. A JSONException stops parsing and returns the entries
     * already added.
     */
    private static ParamMap loadCachedMoments() {
        final String momentPath = AppUtils.getCachePath("CacheData/NearbyMoment");
        final ParamMap moments = new ParamMap();

        File file = new File(momentPath);
        try {
            if (file.exists() && file.isFile()) {
                final String jsonString = AppUtils.readFileToString(file);
                JSONObject allData = new JSONObject(jsonString);
                final JSONArray momentsJson = allData.getJSONArray("moments");
                if (momentsJson != null) {
                    // 循环遍历取出动态给moments赋值
                    for (int i = 0; i < momentsJson.length(); i++) {
                        JSONObject momentJson = (JSONObject) momentsJson.get(i);
                        if (!momentJson.has("dirty")) {
                            StickerList momentObject = new StickerList();
                            Moment moment = new Moment();
                            moment.fromJson(momentJson);
                            if (momentJson.has("comment")) {
                                List<CommentItem> items = new ArrayList();
                                final JSONArray commentItems = (JSONArray) momentJson.get("comment");
                                for (int j = 0; j < commentItems.length(); j++) {
                                    JSONObject item = commentItems.getJSONObject(j);
                                    CommentItem commentItem = new CommentItem();
                                    commentItem.fromJson(item);
                                    items.add(commentItem);
                                }
                                momentObject.items = items;
                            }
                            momentObject.header = moment;
                            moments.put(moment.getId(), momentObject);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return moments;
    }

    @Override
    protected final void initView() {
        momentLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_moment_layout);
        listView = (ListView) rootView.findViewById(R.id.moment_listview);
        loadingView = new LoadingView(activity);
        // loadLayout lives inside the footer view, so later visibility changes to it show or hide
        // the load-more indicator.
        loadLayout = (LinearLayout) loadingView.findViewById(R.id.load_layout);
        listView.addFooterView(loadingView);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_refresh_listview);
    }

    /**
     * Applies a user filter and requests the first page for it; clearFilterUserId only clears the
     * field and sends nothing.
     */
    public final void setFilterUserId(Integer userId) {
        offset = 0;
        filterUserId = userId;
        requestMoments(latitude, longitude, filterUserId, offset, pageSize, sortType, filterType);
    }

    @Override
    protected final void initData() {
        momentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new NearbyFirstLayoutListener(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListener2(this));
        refreshLayout.setOnLoadListener(new LoadMoreListener2(this));
        refreshLayout.setOnScrollStateListener(new ListSwitchListener(this));
        refreshLayout.setOnScrollListener(new VisibleRangeListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new PendingScrollLayoutListener(this));
        adapter = new MomentAdapter(activity);
        MomentItemCallback momentItemCallback = new MomentItemCallback(this);
        adapter.listener = momentItemCallback;
        listView.setAdapter(adapter);
    }

    @Override
    protected final void initListener() {
        visibilityViewIds.add(R.id.moment_item_user_icon);
        visibilityViewIds.add(R.id.moment_content_layout_image);
        visibilityViewIds.add(R.id.liked_user_avatar_1);
        visibilityViewIds.add(R.id.liked_user_avatar_2);
        visibilityViewIds.add(R.id.liked_user_avatar_3);
        visibilityViewIds.add(R.id.liked_user_avatar_4);
        visibilityViewIds.add(R.id.liked_user_avatar_5);
        visibilityViewIds.add(R.id.liked_user_avatar_6);
        visibilityViewIds.add(R.id.url_icon);
        loggedIn = prefs.isAccountUser();
        if (prefs.getUser() != null) {
            userId = prefs.getUser().getId();
        }
        final LocationHelper helper = LocationHelper.getInstance();
        if (helper.state == null || helper.state != 1) {
            helper.startLocate();
        }
        if (filterUserId == null && offset == 0) {
            moments = loadCachedMoments();
            adapter.setMoments(moments);
            adapter.resetPlayingItem(false);
            adapter.notifyDataSetChanged();
        }
    }

    public final void clearFilterUserId() {
        filterUserId = null;
    }

    public final void setLoginCallback(LoginRequiredCallback callback) {
        loginCallback = callback;
    }

    /**
     * Restarts from the first page with the current filter.
     */
    public final void reloadMoments() {
        offset = 0;
        requestMoments(latitude, longitude, filterUserId, offset, pageSize, sortType, filterType);
    }

    /**
     * Shows the spinner and jumps to the top at once, then reloads from offset 0 after 500 ms
     * through ReloadMomentsRunnable.
     */
    public final void scrollToTopAndRefresh() {
        refreshLayout.setRefreshing(true);
        listView.setSelection(0);
        new Handler().postDelayed(new ReloadMomentsRunnable(this), 500L);
    }

    /**
     * Calls resetPlayingItem with true, where refresh paths pass false; the null check covers
     * calls before initData has created the adapter.
     */
    public final void pauseAdapter() {
        if (adapter != null) {
            adapter.resetPlayingItem(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_nearbymoment, container, false);
        this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The order matters: views first, then listeners and adapter, then data that needs the
        // adapter.
        initView();
        initData();
        initListener();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteSubscription != null) {
            eventBus.unregister(deleteSubscription);
        }
        if (commentSubscription != null) {
            eventBus.unregister(commentSubscription);
        }
        if (changedSubscription != null) {
            eventBus.unregister(changedSubscription);
        }
        if (addSubscription != null) {
            eventBus.unregister(addSubscription);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.resetPlayingItem(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // when fragment visible
        if (isVisibleToUser && !initialized) {
            // Set before the work so any later visible hint skips registration and the request.
            initialized = true;
            eventBus = EventBus.getInstance();
            if (deleteSubscription == null) {
                deleteSubscription = new MomentDeleteSubscriber2(this, Objects.requireNonNull(eventBus));
                eventBus.register(deleteSubscription, "moment_delete", "del");
            }
            if (changedSubscription == null) {
                changedSubscription = new MomentChangedSubscriber2(this, Objects.requireNonNull(eventBus));
                eventBus.register(changedSubscription, "moment_changed");
            }
            if (commentSubscription == null) {
                commentSubscription = new CommentChangedSubscriber2(this, Objects.requireNonNull(eventBus));
                eventBus.register(commentSubscription, "comment_changed");
            }
            if (addSubscription == null) {
                addSubscription = new MomentAddSubscriber(this, Objects.requireNonNull(eventBus));
                eventBus.register(addSubscription, "moment_add");
            }
            requestMoments(latitude, longitude, filterUserId, offset, pageSize, sortType, filterType);
        }
    }
}
