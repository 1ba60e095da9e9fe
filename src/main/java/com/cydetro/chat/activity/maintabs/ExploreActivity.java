/*
 * Builds the explore tab: a two-column staggered grid of moments under a header that holds a
 * banner pager, a horizontal list of hot tags and a link to followed users' moments. onCreate
 * first sizes the header from the screen width. If the moments cache file exists, it fills the
 * grid and header from that cache and the banner cache. It then always asks "IMomentModule" for
 * the first page, and ExploreDataResultListener handles the reply off the calling path. Paging
 * state is offset plus pageSize: refreshMoments resets offset to 0 and loadMoreMoments advances
 * it. Event bus listeners registered in initData are unregistered in onDestroy.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.FollowsMomentActivity;
import com.cydetro.chat.activity.SearchTabActicity;
import com.cydetro.chat.adapter.FooterViewHolder;
import com.cydetro.chat.adapter.HotMomentAdapter;
import com.cydetro.chat.adapter.MomentFallsAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.Banners;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.BannerPackage.BannerAdapter;
import com.cydetro.chat.view.BannerPackage.BannerPageIndicatorView;
import com.cydetro.chat.view.BannerPackage.InfiniteViewPager;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.SpacingItemDecoration;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreActivity extends BaseActivity implements View.OnClickListener {
    Context context = this;
    RelativeLayout rootLayout;
    RefreshLayout refreshLayout;
    RecyclerView mainRecyclerView;
    MomentFallsAdapter momentAdapter;
    StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Index of the first moment of the most recently requested page; 0 marks a first-page load,
     * which changes the query flags in loadMoments.
     */
    Integer offset = 0;
    Integer pageSize = 10;
    /**
     * sortTag, category, sortType and type are passed unchanged to every moment query, and nothing
     * in this class reassigns them.
     */
    Integer sortTag = 0;
    Integer category = 9;
    Integer sortType = 0;
    Integer type = 2;
    ParamMap dataMap = new ParamMap();
    /**
     * Collects view ids; onCreate adds R.id.moment_image.
     */
    List moment_ids = new ArrayList();
    /**
     * URLs that already have a download handler; nothing in this class removes entries, so each
     * URL is subscribed at most once per activity instance.
     */
    List downloadingUrls = new ArrayList();
    Boolean pendingFlag = false;
    RuntimeStorage userManager = RuntimeStorage.getInstance();
    /**
     * Holds the explore banner update time read from RuntimeStorage, not a user id; it is sent
     * only with first-page queries.
     */
    Long userId = 0l;
    private EventListener notificationListener;
    private EventListener momentRefreshListener;

    private View headerView;
    private RecyclerView headerListView;
    HotMomentAdapter headerAdapter;
    private RelativeLayout bannerLayout;
    InfiniteViewPager bannerViewPager;
    BannerAdapter bannerAdapter;
    private BannerPageIndicatorView bannerIndicator;
    private RelativeLayout friendMomentLayout;
    private RelativeLayout exploreHeader;
    private boolean showFriendMoment;
    /**
     * Screen width in pixels, set in onCreate; the banner, header and grid image sizes are all
     * derived from it.
     */
    public int screenWidth6;
    public int itemWidth;
    public float unusedFloat;
    public int bannerHeight;
    public int bannerHalfHeight;
    public int headerHeight;
    public int unusedInt;
    public int unusedIntTwo;
    private boolean hasBanners = false;
    private TextView findRedCircleView;

    /**
     * Set true only when the moments cache file exists, whether or not its JSON parses.
     */
    boolean cacheExists = false;

    /**
     * 监听指定地址的下载事件,每个地址只注册一次
     * @param url
     */
    void registerDownloadListener(String url) {
        // The contains check keeps a repeated call for the same URL from adding a second handler
        // that would react to the same download event again.
        if (!downloadingUrls.contains(url)) {
            downloadingUrls.add(url);
            EventBus eventBus = EventBus.getInstance();
            // Subscribes to "download" events keyed by this URL; requireNonNull throws a
            // NullPointerException if the bus instance is null.
            eventBus.register(new ExploreSubscribeEventHandler(this, Objects.requireNonNull(eventBus)), "download", url);
        }
    }

    /**
     * 设置Banner的显示
     * @param banners
     */
    void showBanners(Banners banners) {
        List banners_list = banners.getItems();
        // With a null item list the indicator is left with whatever page count it had before.
        if (banners_list != null) {
            int count = banners_list.size();
            bannerIndicator.setPageCount(count);
            // When called from onCreate this runs after initData, so it comes after the
            // ExploreBannerPageListener assignment made there.
            bannerViewPager.setPageListener(bannerIndicator);
        }
    }

    final void loadMoments(Integer offset, Integer pageSize, Integer sortTag, Integer category, Integer sortType, Integer type, Long id) {
        String type_ = "param_public_from_Explore";
        FlurryEvents.logLookUpMomentList(type_, null, pageSize, offset);

        // offset == 0 is passed twice as a flag, and the id is sent only on the first page. For
        // example, offset 0 sends true, true and userId; offset 10 sends false, false and null.
        // The trailing 2 is fixed.
        Command qCommand = new Command("IMomentModule", "getAllMomentsSortedByHot", offset, pageSize, sortTag, category, offset == 0, sortType, type, offset == 0, offset != 0 ? null : id, 2);
        // The listener is given this request's offset along with the activity.
        qCommand.addCallback(new ExploreDataResultListener(this,offset));
        // Runs asynchronously, so loadMoments returns before any data arrives.
        CommandCenter.getInstance().executeAsync(qCommand);;
    }

    void updateBannerHeight(Banners banners) {
        List list = banners.getItems();
        Double wh = banners.getWhRatio();
        // Without a width/height ratio the layout params are left untouched.
        if (wh != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
            if (list == null || list.size() == 0) {
                params.height = 0;
            } else {
                // Height is width divided by ratio: a 1080 px screen with ratio 2.0 gives 540 px.
                // An empty or null item list collapses the banner to height 0.
                params.height = (int) (screenWidth6 / wh);
            }
            params.width = screenWidth6;
        }
    }

    /**
     * Starts a download with no callback, so nothing here handles its result.
     */
    static void requestDownload(String url) {
        Command command = new Command("IDownloadModule", "download", url);
        CommandCenter.getInstance().executeAsync(command);
    }

    void showRedCircle(boolean explore_findFiend) {
        if (explore_findFiend) {
            findRedCircleView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the dot takes no space when hidden.
            findRedCircleView.setVisibility(View.GONE);
        }
    }

    final void refreshMoments() {
        offset = 0;
        loadMoments(offset, pageSize, sortTag, category, sortType, type, userId);
    }

    void loadMoreMoments() {
        // offset moves before the request is sent and is not rolled back here if it fails. With
        // pageSize 10, successive calls request offsets 10, 20, 30.
        offset = offset + pageSize;
        loadMoments(offset, pageSize, sortTag, category, sortType, type, userId);
    }

    void stopBannerAutoPlay() {
        bannerViewPager.stopAutoPlay();
    }

    void startBannerAutoPlay() {
        bannerViewPager.startAutoPlay();
    }

    void updateBannerTime() {
        // Rereads the stored time so the next first-page query sends the current value.
        userId = userManager.getExploreBannerUpdateTime();
    }

    @Override
    protected final void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.explore_layout);
        refreshLayout = (RefreshLayout) findViewById(R.id.explore_layout_refresh);
        mainRecyclerView = (RecyclerView) findViewById(R.id.explore_layout_rv);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration();
        spacingItemDecoration.initSpacing(context);
        mainRecyclerView.addItemDecoration(spacingItemDecoration);
        // Inflated with no parent; onCreate attaches it to the grid as the adapter's header.
        headerView = LayoutInflater.from(context).inflate(R.layout.hot_moment_header_layout, null);
        headerListView = (RecyclerView) headerView.findViewById(R.id.header_list_view);
        friendMomentLayout = (RelativeLayout) headerView.findViewById(R.id.friend_moment_layout);
        findRedCircleView = (TextView) headerView.findViewById(R.id.find_red_circle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerListView.setLayoutManager(linearLayoutManager);
        headerAdapter = new HotMomentAdapter(context);
        headerListView.setAdapter(headerAdapter);
        bannerLayout = (RelativeLayout) headerView.findViewById(R.id.banner_layout);
        bannerViewPager = (InfiniteViewPager) headerView.findViewById(R.id.banner_viewPager);
        bannerAdapter = new BannerAdapter(context);
        bannerViewPager.setAdapter(bannerAdapter);
        // Pager and adapter are linked both ways: the adapter is set on the pager, and the pager
        // on the adapter.
        bannerAdapter.setPager(bannerViewPager);
        // Comes from the activity layout, not from headerView like the neighbouring lookups.
        exploreHeader = (RelativeLayout) findViewById(R.id.explore_header);
        bannerIndicator = (BannerPageIndicatorView) headerView.findViewById(R.id.banner_indicatorview);
    }

    public final void setRefreshEnabled(boolean b) {
        refreshLayout.setEnabled(b);
    }

    @Override
    protected final void initData() {

        // initData must run after initView, because every line here uses the views it looks up.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ExploreLayoutListener(this));
        refreshLayout.setRefreshListener(new ExploreRefreshCompleteListener(this));
        refreshLayout.setLoadListener(new ExploreLoadMoreListener(this));

        mainRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ExploreScrollPositionListener(this));

        ExploreScrollStateListener listener = new ExploreScrollStateListener(this);
        refreshLayout.setLoadListener(listener);

        headerAdapter.setListener(new ExploreTagClickListener(this));
        headerListView.addOnScrollListener(new ExploreRecyclerScrollListener(this));

        bannerViewPager.setPageListener(new ExploreBannerPageListener(this));

        headerListView.setOnTouchListener(new ExploreGridTouchListener(this));
        bannerViewPager.setOnTouchListener(new ExploreSwipeTouchListener(this));

        refreshLayout.setOnTouchListener(new ExploreSwipeEndListener(this));

        friendMomentLayout.setOnClickListener(this);
        exploreHeader.setOnClickListener(this);

        EventBus eventBus = EventBus.getInstance();
        // The null checks register each bus listener only once, even if initData runs again on the
        // same instance.
        if (notificationListener == null) {
            notificationListener = new ExploreRefreshEventHandler(this,Objects.requireNonNull(eventBus));
            eventBus.register(notificationListener, "notification_explore", "upd");
        }
        if (momentRefreshListener == null) {
            momentRefreshListener = new ExploreBannerEventHandler(this,Objects.requireNonNull(eventBus));
            // Registered on "moment_refresh" with no sub-key, unlike the keyed registration above.
            eventBus.register(momentRefreshListener, "moment_refresh");
        }
    }

    @Override
    public void onClick(View v) {
        // Only friend_moment_layout and explore_header have this activity as their click listener;
        // any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.friend_moment_layout: {
                startActivity(new Intent(this, FollowsMomentActivity.class));
            }
            break;
            case R.id.explore_header: {
                startActivity(new Intent(this, SearchTabActicity.class));
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        // initView and initData run before the size fields are computed, so listeners must not
        // rely on those sizes before onCreate finishes.
        initView();
        initData();

        userId = userManager.getExploreBannerUpdateTime();
        screenWidth6 = AppUtils.getScreenWidth(context);
        // Two columns share the width minus 30 dp. For example, 1080 px at density 3 gives (1080 -
        // 90) / 2 = 495.
        itemWidth = (screenWidth6 - AppUtils.dpToPx(context, 30)) / 2;
        // 30% of the width, so 1080 px gives 324, a half height of 162 and a header list height of
        // 162 + 30 = 192 at density 3.
        bannerHeight = (int) ((double) screenWidth6 * 0.3);
        bannerHalfHeight = bannerHeight / 2;
        // Each hot-tag cell is banner-height wide and half that tall.
        headerAdapter.headerWidth = bannerHeight;
        headerAdapter.headerHeight = bannerHalfHeight;
        headerHeight = bannerHalfHeight + AppUtils.dpToPx(context, 10);
        ((RelativeLayout.LayoutParams) headerListView.getLayoutParams()).height = headerHeight;

        moment_ids.add(R.id.moment_image);

        loader = new ParamMap();
        momentAdapter = new MomentFallsAdapter(context);
        // Grid images are sized at half the screen width, so 1080 px gives 540.
        momentAdapter.imageSize = (int) ((double) screenWidth6 / 2);
        mainRecyclerView.setHasFixedSize(true);
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mainRecyclerView.setLayoutManager(staggeredLayoutManager);
        mainRecyclerView.setAdapter(momentAdapter);
        // The header view is wrapped in a FooterViewHolder so the adapter can show it as its
        // header.
        FooterViewHolder headerViewHolder = new FooterViewHolder(headerView);
        momentAdapter.setHeader(headerViewHolder);//增加HeaderView
        showFriendMoment = userManager.isAccountUser();
        // Only account users get the friend-moment link shown; otherwise the layout keeps the
        // visibility set in XML.
        if (showFriendMoment) {
            friendMomentLayout.setVisibility(View.VISIBLE);
        }
        momentAdapter.setClickListener(new ExploreMomentClickListener(this));
        String bannerPath = AppUtils.getCachePath("CacheData/ExploreBannners");
        File file_banner = new File(bannerPath);
        String bathPath = AppUtils.getCachePath("CacheData/ExploreMoments");
        File file = new File(bathPath);

        try {
            // The banner cache is read only when the moments cache exists; a banner file on its
            // own is ignored.
            if (file.exists() && file.isFile()) {
                cacheExists = true;
                if (file_banner.exists() && file_banner.isFile()) {
                    String jsonString = AppUtils.readFileToString(file_banner);
                    JSONObject map = new JSONObject(jsonString);
                    if (map.has("banners")) {
                        JSONObject bannerjson = map.getJSONObject("banners");
                        if (bannerjson != null) {
                            Banners banners = new Banners();
                            banners.fromJson(bannerjson);
                            List list = banners.getItems();
                            // hasBanners decides later whether autoplay starts.
                            if (list == null || list.size() == 0) {
                                hasBanners = false;
                            } else {
                                hasBanners = true;
                            }
                            if (list != null)
                                bannerAdapter.setItems(list);
                            // The height is set before the indicator count, and both use the same
                            // parsed Banners.
                            updateBannerHeight(banners);
                            showBanners(banners);
                        }
                    }
                }
                String jsonString = AppUtils.readFileToString(file);
                JSONObject map = new JSONObject(jsonString);
                if (map.has("follow")) {
                    JSONArray follows_list = map.getJSONArray("follow");
                    if (follows_list != null && follows_list.length() > 0) {//有关注人的moment
                        JSONObject followMoment = (JSONObject) follows_list.get(0);
                        // The red dot is only turned on here, never off; a missing or empty
                        // "follow" array leaves it as it is.
                        if (followMoment != null)
                            showRedCircle(true);
                    }
                }
                if (map.has("hotTags")) {
                    JSONArray tagArray = map.getJSONArray("hotTags");
                    List tags = new ArrayList<>();
                    for (int i = 0; i < tagArray.length(); i++) {
                        JSONObject tag = (JSONObject) tagArray.get(i);
                        // Entries carrying a "dirty" key are skipped, for tags and for moments
                        // below.
                        if (tag.has("dirty")) {
                            continue;
                        } else {
                            TagSummary summary = new TagSummary();
                            summary.fromJson(tag);
                            tags.add(summary);
                        }
                    }
                    // The same tag list is kept in dataMap under "data_tags" and handed to the
                    // header adapter under "tagsId".
                    dataMap.put("data_tags", tags);
                    ParamMap newMap = new ParamMap();
                    newMap.put("tagsId", tags);
                    headerAdapter.setParams(newMap);
                }
                if (map.has("moments")) {
                    JSONArray imageArray = map.getJSONArray("moments");
                    ParamMap newMap = new ParamMap();
                    for (int i = 0; i < imageArray.length(); i++) {
                        JSONObject moment = (JSONObject) imageArray.get(i);
                        if (moment.has("dirty")) {
                            continue;
                        }
                        // Each grid entry pairs a moment (header) with its parsed comments (items)
                        // and is keyed by the moment id.
                        StickerList newStickerList = new StickerList();
                        Moment moment_1 = new Moment();
                        moment_1.fromJson(moment);
                        if (moment.has("comment")) {
                            List commentsList = new ArrayList();
                            JSONArray comments = (JSONArray) moment.get("comment");
                            for (int j = 0; j < comments.length(); j++) {
                                JSONObject comment = comments.getJSONObject(j);
                                CommentItem item = new CommentItem();
                                item.fromJson(comment);
                                commentsList.add(item);
                            }
                            newStickerList.items = commentsList;
                        }
                        newStickerList.header = moment_1;
                        newMap.put(moment_1.getId(), newStickerList);
                    }
                    // loader is replaced wholesale rather than merged with earlier data.
                    loader = newMap;
                    momentAdapter.setData(loader);
                }
                // Autoplay starts only when cached banners had items.
                if (hasBanners) {
                    bannerViewPager.startAutoPlay();
                }
                momentAdapter.notifyDataSetChanged();
                headerAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always requests fresh data, with or without a cache.
        refreshMoments();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Each listener is unregistered only if it was created.
        if (notificationListener != null) {
            EventBus.getInstance().unregister(notificationListener);
        }
        if (momentRefreshListener != null) {
            EventBus.getInstance().unregister(momentRefreshListener);
        }
    }
}
