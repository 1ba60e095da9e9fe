/*
 * Shows the people the current user follows as a list with distance, age and last-location time,
 * plus a search overlay. onCreate wires the views (initView, then initData), reads the followings
 * and the stored coordinates from RuntimeStorage, binds FollowListAdapter to nearbyPeople and
 * calls showFollowingList. showFollowingList refills nearbyPeople from ChatSessionManager profiles
 * and then posts ContactFollowingRefreshTask to the main thread. The search overlay (searchLayout)
 * is attached to searchedLayout only while it is open; onClick and handleBack open and close it.
 * The helper listeners in this package are each given this activity and work through its public
 * members.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.adapter.FollowListAdapter;
import com.cydetro.chat.adapter.UserListAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.FollowRecord;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * 关注的人
 * **/
public class ContactFollowingActivity extends SlidingActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * 关注列表的Adapter
	 * */
	FollowListAdapter contactAdapter;
	
	/**
	 * Pull-to-refresh container; its refresh, scroll-state and scroll listeners are attached in
	 * initData.
	 */
	RefreshLayout refreshLayout;
	
	/** 
	 * 搜索结果的
	 */
	RelativeLayout listSearchedLayout,backgroundLayout;
	
	/**
	 * 搜索结果的列表
	 */
	private ListView searchedListView;
	
	/**
	 * 搜索结果adapter
	 */
	UserListAdapter followingAdapter;
	
	/**
	 * 关注的列表
	 */
	private ListView followingListView;

	/**
	 * Host for the search overlay. handleBack checks whether it is shown to decide between closing
	 * search and finishing the activity.
	 */
	private RelativeLayout searchedLayout;

	/**
	 * 自定义的topBar
	 * **/
	public TopBarView topBar;
	
	/**
	 * Inflated detached in initView, added to searchedLayout when search opens and removed on each
	 * close path, so it has a parent only while search is visible.
	 */
	private RelativeLayout searchLayout;

	/**
	 * Becomes the first row of followingListView, which is why positions in that list are offset
	 * by one from nearbyPeople.
	 */
	private RelativeLayout headerSearchView;

	private RelativeLayout headerSearchLayout;
	
	EditText searchEditText;
	
	private TouchEventRelativeLayout searchCancelLayout;
	
	public int loadedCount=0;
	
	public int pageCount = 0;
	
	/**
	 * FollowRecord values keyed by string, read once in onCreate and handed to showFollowingList.
	 */
	ParamMap followingData;
	
	/**
	 * Model behind FollowListAdapter. showFollowingList clears and refills this same instance
	 * rather than replacing it, so the object given to the adapter in onCreate is the one that
	 * changes.
	 */
	public ParamMap nearbyPeople = new ParamMap();

	/**
	 * 纬度
	 * */
	private Double latitude;
	/**
	 * 经度
	 * */
	private Double longitude;
	
	RuntimeStorage userManager = RuntimeStorage.getInstance();

	Context context = this;

	/**
	 * 搜索结果
	 */
	public ParamMap searchResults = new ParamMap();

	boolean isSearching = false;

	/**
	 * Only finds and inflates views. initData and onCreate attach listeners and adapters to these
	 * fields, so this must run first.
	 */
	@Override
	protected final void initView() {
		refreshLayout=(RefreshLayout) findViewById(R.id.contact_f_f_g_refreshlayout);
		followingListView = (ListView) findViewById(R.id.contact_f_f_g_listview);
		searchedLayout = (RelativeLayout) findViewById(R.id.contact_searched_layout);
		//顶部搜索
		headerSearchView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.header_search_layout, null, false);
		headerSearchLayout = (RelativeLayout) headerSearchView
				.findViewById(R.id.header_search_layout);

		//searchedLayout的内容
		searchLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.contacts_search_layout, null);
		//编辑框
		searchEditText = (EditText) searchLayout.findViewById(R.id.searchlayout_edittext);
		//取消按钮
		searchCancelLayout = (TouchEventRelativeLayout) searchLayout
				.findViewById(R.id.searchlayout_cancellayout);
		//结果列表
		listSearchedLayout = (RelativeLayout) searchLayout.findViewById(R.id.listview_searched_layout);
		//搜索结果的背景
		backgroundLayout = (RelativeLayout) searchLayout.findViewById(R.id.contacts_backgound_layout);
		//搜索结果列表
		searchedListView = (ListView) searchLayout
				.findViewById(R.id.contacts_searched_listview);

		topBar = (TopBarView) findViewById(R.id.contact_activity_topbar);
		topBar.rightFirstLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Walks list positions st to end-1. Position 0 is the search header and is skipped by the
	 * instanceof check, and nothing is requested while nearbyPeople is empty. Each person row
	 * starts one asynchronous avatar download whose callback is bound to this activity.
	 */
	public final void downloadAvatars(int st, int end) {
		for (int i = st; i < end; i++) {
			if (!nearbyPeople.isEmpty()) {
				Object o = followingListView.getItemAtPosition(i);
				if (o instanceof NearByPeople) {
					NearByPeople np = (NearByPeople) o;
					if (np != null) {
						Command cmd = new Command("IDownloadModule", "download",
								np.getAvatarUrl());
						cmd.addCallback(new ContactFollowingUpdateCallback(this));
						CommandCenter.getInstance().executeAsync(cmd);
					}
				}

			}
		}
	}

	public final void showFollowingList(ParamMap pm) {

		// Rebuilt from scratch on every call, so repeated refreshes do not accumulate entries.
		if (nearbyPeople != null) {
			nearbyPeople.clear();
		}

		// Sorted with ContactFollowingTimeComparator first; the loop keeps that order, except for
		// the "admin" entry moved to the front below.
		ParamMap group = pm
				.sortBy(new ContactFollowingTimeComparator(this));

		Iterator<String> ite = group.keySet().iterator();
		while (ite.hasNext()) {
			String key = ite.next();
			FollowRecord recoder = (FollowRecord) group.get(key);
			String userId = recoder.getId();
			UserProfile userInfo = null;
			// If the profile lookup throws, userInfo stays null and this record is skipped without
			// any row.
			try {
				userInfo = ChatSessionManager.getInstance().fetchProfile(userId);
			} catch (FrameworkException e) {
				e.printStackTrace();
			}
			if (null != userInfo) {
				String user_Id = userInfo.getId();
				String username = userInfo.getName();
				Integer gender = userInfo.getGender();
				String distanceString = null;
				Double lon = null;
				Double lat = null;
				Double loLon = recoder.getLongitude();
				// Coordinates and distance are filled only when the record has a non-null,
				// non-zero longitude; otherwise lon, lat and the distance label stay null.
				if (loLon != null && loLon != 0.0) {
					lon = recoder.getLongitude();
					lat = recoder.getLatitude();
					double distance = AppUtils.getDistance(lon, lat,
							latitude, longitude);
					// Metres to kilometres with two decimals, e.g. 1234.5 m gives 1.2345 and the
					// label "1.23km". A distance of exactly -1 m gives -0.001, which leaves the
					// label null.
					double disDou = distance / 1000;
					if (disDou != -(0.001d)) {
						DecimalFormat df = new DecimalFormat("######0.00");
						distanceString = df.format(disDou) +"km";
					}
				}

				Integer age;
				Long birthday = userInfo.getBirth();
				Date curDate = new Date();
				// A missing birthday is treated as now, so the computed age is 0.
				if (birthday == null) {
					birthday = curDate.getTime();
				}
				// Whole days divided by 365 with integer division, e.g. 10,000 days gives age 27.
				// Leap days are ignored.
				Long ageLong = (curDate.getTime() - birthday) / (1000*3600*24) / 365;
				age = ageLong.intValue();
				String location = userInfo.getSignature();
				Long loTime = recoder.getLocTime();
				String loTimeStr = null;
				// A null or zero location time leaves the relative-time label null.
				if (loTime != null && loTime != 0) {
					loTimeStr = AppUtils.formatRelativeTime(loTime);
				}
				String avatarId = null;
				if (userInfo.getIcon() != null) {
					avatarId = userInfo.getIcon().getThumbnailResourceId();
				}
				
				NearByPeople np = new NearByPeople(user_Id, avatarId, username,
						gender, age, distanceString, loTimeStr, location,
						lon, lat, loTime, userInfo);
				
				// A nickname of "admin" is inserted at index 0 so it heads the list whatever the
				// sort order.
				if (np.getNickname() != null && np.getNickname().equals("admin")) {
						nearbyPeople.putAt(Integer.valueOf(0), np.getNickname(), np);
				} else {
					// Any other person is kept only if both gender and region are non-null; a
					// profile missing either gets no row.
					if (np.getGender() != null  
						&& np.getRegion() != null)
					{
						nearbyPeople.put(np.getNickname(), np);
					}
				}
			}

		}
		// The view refresh is posted to the main thread instead of being done here, so this method
		// can be called off the UI thread.
		TalentApplication.runOnMainThread(new ContactFollowingRefreshTask(this));
	}

	/**
	 * Called from onCreate before any adapter is set on followingListView.
	 */
	@Override
	protected final void initData() {
		topBar.leftFirstIcon = new ContactFollowingRetryListener(this);
		
		followingAdapter = new UserListAdapter(context, searchResults);
		searchedListView.setAdapter(followingAdapter);

		// The header is added here, before onCreate calls setAdapter on this list; on older
		// Android versions a header view cannot be added after the adapter is set.
		followingListView.addHeaderView(headerSearchView);
		headerSearchView.setOnClickListener(this);

		// A ListView keeps one item-click listener, so the ContactFollowingItemClickListener set
		// two lines below is the one that handles search results.
		searchedListView.setOnItemClickListener(this);
		headerSearchLayout.setOnClickListener(this);
		searchEditText.addTextChangedListener(new ContactSearchWatcher(this));
		searchedListView.setOnItemClickListener(new ContactFollowingItemClickListener(this));
		searchCancelLayout.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		followingListView.setOnItemClickListener(this);
		
		this.refreshLayout.setOnRefreshListener(new ContactFollowingRefreshListener(this));
		
		this.refreshLayout.setOnScrollStateListener(new ContactFollowingScrollListener(this));
		
		this.refreshLayout.setOnScrollListener(new ContactFollowingRangeListener(this));
		
	
	}

	/**
	 * Back closes the search overlay if it is open (clears text, hides keyboard, detaches
	 * searchLayout); only a second back finishes the activity.
	 */
	public final void handleBack() {
		if (this.searchedLayout.isShown()) {
			this.searchEditText.setText(null);
			AppUtils.hideKeyboardFromEditText(this.searchEditText);
			this.searchedLayout.setVisibility(View.GONE);
			searchedLayout.removeView(searchLayout);
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchlayout_cancellayout:
			this.searchEditText.setText(null);
			AppUtils.hideKeyboardFromEditText(this.searchEditText);
			this.searchedLayout.setVisibility(View.GONE);
			searchedLayout.removeView(searchLayout);
			break;
		case R.id.contacts_backgound_layout:
			this.searchEditText.setText(null);
			AppUtils.hideKeyboardFromEditText(this.searchEditText);
			this.searchedLayout.setVisibility(View.GONE);
			searchedLayout.removeView(searchLayout);
			break;
		case R.id.header_search_layout:
			// The guard prevents a second addView of searchLayout, which Android rejects while the
			// view already has a parent.
			if (!searchLayout.isShown()) {
				//Log search click from the following list
				FlurryEvents.logSearchUser("param_public_from_FollowingList");
				this.searchedLayout.setVisibility(View.VISIBLE);
				searchedLayout.addView(searchLayout);
				searchEditText.requestFocus();
				listSearchedLayout.setVisibility(View.GONE);
				backgroundLayout.setVisibility(View.VISIBLE);
				AppUtils.showKeyboard(this.searchEditText);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: the views must exist before initData, and the header must be added before the
	 * adapter is set below. The data is loaded last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_following_followers_group_layout);
		initView();
		initData();
		topBar.setTitle(getString(R.string.contact_title_2));
		followingData = userManager.getFollowings();
	    latitude = userManager.getLongitude();
		longitude = userManager.getLatitude();
		// The adapter is built on nearbyPeople before showFollowingList fills it, so the list
		// starts empty and fills when the refresh task runs.
		contactAdapter = new FollowListAdapter(context, nearbyPeople);
		followingListView.setAdapter(contactAdapter);
		showFollowingList(followingData);
	}

	/**
	 * Position 0 is the search header, so position - 1 indexes nearbyPeople and a tap on the
	 * header does nothing. The profile screen receives "user_id" from getNickname() and, when
	 * getLocation() is non-null, its JSON as "user_info_json".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NearByPeople list = null;
		if(0 <= (position-1)){
			list  = (NearByPeople) nearbyPeople.getAt(position - 1);
		}
		if (list != null) {
			String userId = list.getNickname();
			String userInfoJson = null;
			Intent intent = new Intent(context, PeopleProfileActivity.class);
			intent.putExtra("user_id", userId);
			User userInfo = list.getLocation();
			if(null != userInfo){
				userInfoJson = userInfo.toJson().toString();
				intent.putExtra("user_info_json", userInfoJson);
			}
			ActivityTracker.getInstance().startTrackedActivity((Activity)context, intent);
		}
		
	}
	
}
