/*
 * Lists people who visited the user's profile in a paged RecyclerView and highlights those seen
 * since the last stored visit time. Pages are requested asynchronously by offset and size.
 * VisitorListResultCallback hands each page to bindVisitors, which turns LocationInfo records into
 * NearByPeople and stores them in nearbyCache under their absolute position; the adapter reads
 * from that map. refresh restarts at offset 0 and resets the highlight baseline, loadMore moves on
 * by one page, and downloadVisibleAvatars fetches missing avatars for a range of positions.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.NearbyPeopleAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * 最近来访   Recent Visitors
 * 
 */
public class RecentVisitorActivity extends SlidingActivity {
	public TopBarView topBar;
	RefreshLayout refreshLayout;
	RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	NearbyPeopleAdapter visitorAdapter;
	RecentVisitorActivity activityRef = this;
	List nearbyList;
	/**
	 * Absolute index of the first row of the page being requested; bindVisitors adds it to each
	 * row index.
	 */
	int pageOffset = 0;
	/**
	 * Filled in onCreate from the stored position and passed to AppUtils.getDistance for every
	 * visitor.
	 */
	private Double latitude;
	private Double longitude;
	int pageSize = 10;
	public int errorCount = 0;
	public int scrollState = 0;
	RuntimeStorage sessionManager = RuntimeStorage.getInstance();
	ParamMap downloadHelper = sessionManager.getFollowings();
	/**
	 * Map from absolute list position to NearByPeople, shared with the adapter; a refresh writes
	 * keys again from 0 upward.
	 */
	ParamMap nearbyCache = new ParamMap();
	/**
	 * Visits later than this count as new; it falls back to 0 when nothing is stored, so every
	 * timed visit then counts.
	 */
	private Long lastVisitTime;
	private Integer newVisitorCount = 0;
	boolean isLoading = false;
	RelativeLayout rootLayout;


	/**
	 * 刷新
	 */
	public final void refresh() {
		// Clearing the offset before resetPaging and the request makes the first page overwrite
		// positions 0 to 9.
		pageOffset = 0;
		resetPaging();
		requestVisitors();
	}

	/**
	 * 加载更多
	 */
	public final void loadMore() {
		// Successive calls request offsets 10, 20, 30 with the page size of 10.
		pageOffset += pageSize;
		requestVisitors();
	}

	/**
	 * 请求访客
	 */
	private void requestVisitors() {
		// bindVisitors reads pageOffset when the result arrives, so the field must not change
		// between this request and its result.
		Command command = new Command("IUserModule", "getVisitors", pageOffset, pageSize);
		VisitorListResultCallback callback = new VisitorListResultCallback(this);
		command.addCallback(callback);
		CommandCenter.getInstance().executeAsync(command);
	}

	@Override
	protected final void initView() {
		refreshLayout = (RefreshLayout) findViewById(R.id.recentvisitors_swipe_refresh_listview);
		recyclerView = (RecyclerView) findViewById(R.id.recentvisitors_list);
		rootLayout = (RelativeLayout)findViewById(R.id.recent_visitor_rootlayout);
		// Registers a layout listener on the root view once the views are found.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RecentVisitorLayoutListener(this));
		topBar = (TopBarView) findViewById(R.id.recent_visitor_activity_topbar);
	}

	/***
	 *  下载该段位置的头像资源
	 * @param first
	 * @param last
	 */
	public final void downloadVisibleAvatars(int first, int last) {
		HashSet blackListIds;
		// The range is inclusive, and positions with no cached entry are skipped.
		for (; first <= last; first++) {
		    NearByPeople ui = (NearByPeople)nearbyCache.get(first);
		    if (ui != null) {
	           String avatarKey = ui.getAvatarUrl();
		       EventBus bus;
               Command command;
	           if (!new File(AppUtils.getCachePath(avatarKey)).exists()) {
                    ChatSessionManager chatSessionManager = ChatSessionManager.getInstance();
                    blackListIds = chatSessionManager.getBlockedIds();
                    // When the avatar key is in the blocked id set, no download is issued; a
                    // PositionUnregisterCallback is registered on the bus for this key's
                    // "download" event with the row position instead.
                    if (blackListIds != null && blackListIds.contains(avatarKey)) {
                        bus = EventBus.getInstance();
                        bus.register(new PositionUnregisterCallback(this, Objects.requireNonNull(bus), bus, first), "download", avatarKey);
                    } else {
                        command = new Command("IDownloadModule", "download", avatarKey);
                        //下载完成之后回调
                        command.addCallback(new VisitorPositionCallback(this, first));
                        CommandCenter.getInstance().executeAsync(command);
                    }
		        }
		        else {
			         // The avatar is already cached, so only this row is redrawn.
			         visitorAdapter.notifyItemChanged(first);
			    }
		    }
		}
	 }
	 
	
	/**
	 * 绑定访客
	 * @param visitors
	 */
	public final void bindVisitors(List visitors) {
		for (int counter = 0; counter < visitors.size(); counter++) {
			LocationInfo locationInfo = (LocationInfo) visitors.get(counter);
			// The count builds up across pages until resetPaging sets it back to 0.
			if (locationInfo.getVisitTime() != null && locationInfo.getVisitTime() > lastVisitTime) {
				newVisitorCount++;
			}

			String id = locationInfo.getId();
			String name = locationInfo.getName();
			Integer gender = locationInfo.getGender();
			Double latitude;
			Double longitude;
			//默认经纬度为0.0
			if (locationInfo.getLongitude() == null) {
				latitude = 0.0D;
				longitude = 0.0D;
			} else {
				// 经度
				latitude = locationInfo.getLongitude();
				// 纬度
				longitude = locationInfo.getLatitude();
			}

			Long birthTime = locationInfo.getBirth();
			// 签名
			String signature = locationInfo.getSignature();
			Date currentDate = new Date();
			// A missing birth time yields an age of 0.
			if (birthTime == null) {
				birthTime = currentDate.getTime();
			}
			
			// 年龄 = 当前日期.getTime() - birthTime / (86400000* 365)
			Long ageLong = (currentDate.getTime() - birthTime) / (86400000L * 365L);
			Integer age = Integer.valueOf(ageLong.intValue());
			
			// 真实距离 = AppUtils.getDistance() / 1000
			double realDistance = AppUtils.getDistance(latitude, longitude, this.latitude, this.longitude) / 1000D;
			String distance = null;
			if ((realDistance - -0.001D) != 0.0D) {
				DecimalFormat realDist = new DecimalFormat("######0.00");
				distance = realDist.format(realDistance) + "km";
			}

			Long visitTime = locationInfo.getVisitTime();
			String visitTimeFormatted = null;
			if (visitTime != null) {
				// visitTimeFormatted stays null when the record has no visit time.
				visitTimeFormatted = AppUtils.formatRelativeTime(visitTime);
			}
			// 头像url
			String avatarUrl = null;
			if (locationInfo.getIcon() != null) {
				avatarUrl = locationInfo.getIcon().getThumbnailResourceId();
			}
			// 构建新的NearByPeople
			NearByPeople newNearByPeople = new NearByPeople(id, avatarUrl, name, gender, age, distance, visitTimeFormatted, signature, latitude, longitude,locationInfo.getLocTime(), locationInfo);
			// Keyed by absolute position, so the fourth row of the second page is stored at 10 + 3
			// = 13.
			nearbyCache.put(pageOffset + counter, newNearByPeople);
		}

		visitorAdapter.setHighlightCount(newVisitorCount);
		// Posted through the application after the highlight count has been set for the whole
		// page.
		TalentApplication.post(new VisitorResetRefreshHandler(this));
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
		// 设置点击头部标题关闭事件
		topBar.leftFirstIcon = new FinishResultListener(activityRef);
	}

	/**
	 * 重置刷新
	 */
	public final void resetPaging() {
		// Resets the highlight count and re-reads the stored baseline, so rows are judged against
		// the newest stored visit time.
		newVisitorCount = Integer.valueOf(0);
		visitorAdapter.setHighlightCount(0);
		lastVisitTime = sessionManager.getMaxVisitorTime();
		if (lastVisitTime == null) {
			lastVisitTime = 0L;
		}
	}

	/**
	 * 按返回
	 */
	@Override
	public void onBackPressed() {
		// The result is set before finishing, so the caller receives RESULT_OK on back.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recentvisitors);
		initView();
		initData();
		// 纬度:
		latitude = sessionManager.getLongitude();
		// 经度
		longitude = sessionManager.getLatitude();
		//获取最后访问时间
		lastVisitTime = sessionManager.getMaxVisitorTime();
		if (lastVisitTime == null) {
			lastVisitTime = 0L;
		}
		// 创建布局管理器
		layoutManager = new LinearLayoutManager(this);
		// 初始化附近监听点击事件
		OpenProfileListener nearbyOnClickListerner = new OpenProfileListener(this);
		// The adapter reads the same nearbyCache that bindVisitors fills.
		visitorAdapter = new NearbyPeopleAdapter(activityRef, nearbyCache, nearbyOnClickListerner);
		visitorAdapter.setViewType(1);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		// 设置适配器
		recyclerView.setAdapter(visitorAdapter);
		
		// Pull-to-refresh calls refresh; the load listeners drive loadMore and scroll handling.
		refreshLayout.setRefreshListener(new VisitorRefreshListener(activityRef));
		refreshLayout.setLoadListener(new VisitorLoadMoreListener(activityRef));
		VisitorScrollListener scrollListener = new VisitorScrollListener(activityRef);
		refreshLayout.setLoadListener(scrollListener);
		// Loads the first page at offset 0 against the baseline read above.
		requestVisitors();
	}
}
