/*
 * Lists followers in pages. onCreate builds the views, wires the refresh and load listeners, reads
 * the stored location and sends the first fans request at offset 0. Each request runs
 * asynchronously through CommandCenter. addPeople turns a result map into NearByPeople rows in
 * peopleMap, the adapter's data, and resets the refresh indicators. reload restarts at offset 0,
 * loadMore advances one page and undoLoadMore reverses that step. downloadAvatars fetches avatar
 * images for a range of rows, and onItemClick opens the tapped person's profile.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.adapter.FollowListAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.User;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * 关注者Activity
 * 
 */
public class ContactFollowersActivity extends SlidingActivity implements AdapterView.OnItemClickListener {
	public int pageIndex = 0;
	public int totalCount = 0;
	/**
	 * Start of the next page to request: reload resets it to 0 and loadMore adds pageSize, giving
	 * 0, 10, 20; a failed load-more takes pageSize back off.
	 */
	int offset = 0;
	/**
	 * Rows requested per call; loadMore and undoLoadMore step offset by this amount, and addPeople
	 * compares each batch size with it.
	 */
	private int pageSize = 10;
	private ListView listView;
	private View loadingView;

	public TopBarView topBar;

	// 用户的经纬度
	private Double longitude;
	private Double latitude;
	private RuntimeStorage profileManager = RuntimeStorage.getInstance();
	/**
	 * Backing data for FollowListAdapter; addPeople fills it, and onItemClick and downloadAvatars
	 * index it by list position.
	 */
	public ParamMap peopleMap = new ParamMap();
	private ParamMap tempPeople = new ParamMap();

	FollowListAdapter adapter;
	Context context = this;
	RefreshLayout refreshLayout;
	RelativeLayout rootLayout;

	LinearLayout loadLayout;
	/**
	 * Set by addPeople from the size of the last batch.
	 */
	boolean hasMore = false;

	ParamMap pendingPeople;

	public final void reload() {
		offset = 0;
		requestFollowers();
	}

	public final void loadMore() {
		offset += pageSize;
		requestFollowers();
	}

	/**
	 * Guarded so offset never goes below 0: from 10 it returns to 0, and from 0 it stays at 0.
	 */
	final void undoLoadMore() {
		if (offset > 0) {
			offset -= pageSize;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_following_followers_group_layout);

		// initView must run first, because initData registers listeners on the views it finds.
		initView();
		initData();

		topBar.setTitle(getString(R.string.contact_title_3));
		// The stored location is read before the first request, because addPeople measures
		// distances from it.
		longitude = profileManager.getLongitude();
		latitude = profileManager.getLatitude();
		tempPeople = profileManager.getFollowings();
		adapter = new FollowListAdapter(context, peopleMap);
		listView.setAdapter(adapter);
		requestFollowers();

	}

	/**
	 * Starts one asynchronous avatar download for each position from start inclusive to end
	 * exclusive that holds a NearByPeople; results go to FollowersCommandResultListener.
	 */
	public final void downloadAvatars(final int start, final int end) {
		for (int i = start; i < end; ++i) {
			if (!peopleMap.isEmpty()) {
				final Object object = listView.getItemAtPosition(i);
				// The loading footer's position has no NearByPeople item, so it is skipped.
				if (object instanceof NearByPeople) {
					final NearByPeople people = (NearByPeople) peopleMap.valueAt(i);
					if (people != null) {
						final Command command = new Command("IDownloadModule", "download",
								people.getAvatarUrl());
						command.setCallback(new FollowersCommandResultListener(this));
						CommandCenter.getInstance().executeAsync(command);
					}
				}
			}
		}
	}

	@Override
	protected final void initView() {
		refreshLayout = (RefreshLayout) findViewById(R.id.contact_f_f_g_refreshlayout);
		rootLayout = (RelativeLayout) findViewById(R.id.contact_common_rootlayout);
		listView = (ListView) findViewById(R.id.contact_f_f_g_listview);
		loadingView = new LoadingView(this);
		loadLayout = (LinearLayout) loadingView.findViewById(R.id.load_layout);
		// Added before onCreate sets the adapter, which older ListView versions require for
		// footers.
		listView.addFooterView(loadingView);
		// Hidden at start; addPeople hides it again after each non-null batch.
		loadLayout.setVisibility(View.GONE);

		topBar = (TopBarView) findViewById(R.id.contact_activity_topbar);
		topBar.rightFirstLayout.setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		topBar.leftFirstIcon = new ContactFollowersBackListener(this);
		listView.setOnItemClickListener(this);
		refreshLayout.setScrollHandler(new FollowersScrollHandler(this));
		refreshLayout.setSwitchListener(new FollowersSwitchListener(this));
		refreshLayout.setOnRefreshListener(new ContactFollowersRefreshListener(this));
		refreshLayout.setOnLoadingListener(new ContactFollowersLoadingListener(this));
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ContactFollowersLayoutListener(this));
	}

	private void requestFollowers() {
		// Asks the contact module for pageSize fans starting at the current offset; the reply
		// arrives on ContactFollowersCommandCallback.
		final Command command = new Command("IContactModule", "getFans", offset, pageSize);
		command.setCallback(new ContactFollowersCommandCallback(this));
		CommandCenter.getInstance().executeAsync(command);
	}

	/**
	 * Turns each LocationInfo in a result map into a NearByPeople row and adds it to peopleMap,
	 * then stops the refresh and loading indicators and redraws the list. A null map changes
	 * nothing, and the indicators stay as they are.
	 */
	public final void addPeople(final ParamMap users) {
		if (users != null) {
			final Set s = users.keySet();
			final Iterator iterator = s.iterator();
			while (iterator.hasNext()) {
				final String user_id = (String) iterator.next();
				final LocationInfo user = (LocationInfo) users.get(user_id);
				final String userId = user.getId();
				final String signature = user.getName();

				final Integer minAge = user.getGender();
				// 距离
				String distance = null;
				Double likeLongitude = null;
				Double likeLatitude = null;
				final Double userLon = user.getLongitude();
				// Distance is computed only when the user has a non-zero longitude; otherwise
				// distance and both coordinates stay null.
				if (userLon != null && userLon.doubleValue() != 0) {
					likeLongitude = user.getLongitude();
					likeLatitude = user.getLatitude();
					// The result is divided by 1000 and printed with two decimals plus km, so 2500
					// becomes 2.50km; a result of exactly -0.001 leaves distance null.
					final double result = AppUtils.getDistance(likeLongitude,
							likeLatitude, longitude, latitude) / 1000.0;
					if (result != -0.001) {
						final DecimalFormat decimalFormat = new DecimalFormat("######0.00");
						final String decimalFormatString = decimalFormat.format(result);
						distance = decimalFormatString + "km";
					}
				}
				final Long birthdayLong = user.getBirth();
				final String occupation = user.getSignature();

				final Date currentDate = new Date();
				Long bt = birthdayLong;
				if (bt == null)
					bt = currentDate.getTime();
				// Whole years from whole days: a birth 730 days back gives 730 / 365 = 2, and a
				// missing birth counts as now, which gives 0.
				final Long age = (currentDate.getTime() - bt) / (1000 * 60 * 60 * 24) / 365; // 用户年龄

				final Long loc_time = user.getLocTime();
				String location_time = null;
				// A null or zero location time leaves location_time null.
				if (loc_time != null && loc_time != 0) {
					// 距离上次定位时间
					location_time = AppUtils.formatRelativeTime(loc_time);
				}

				String regionDesc = null;
				if (user.getIcon() != null)
					regionDesc = user.getIcon().getThumbnailResourceId();

				final NearByPeople people = new NearByPeople(userId, regionDesc, signature, minAge, age.intValue(), distance, location_time, occupation, likeLongitude,
						likeLatitude, loc_time, user);

				peopleMap.put(people.getNickname(), people);

				hasMore = true;
				// Decided per batch: a full page of 10 keeps hasMore true, a batch of 7 sets it
				// false, and an empty map leaves it unchanged.
				if (users.size() < pageSize) {
					hasMore = false;
				}
			}
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);
			loadLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		// The click position indexes peopleMap directly.
		final NearByPeople people = (NearByPeople) peopleMap.valueAt(position);
		if (people != null) {
			people.getRegion();
			people.getAvatarUrl();
			final String userId = people.getNickname();
			people.getSignature();
			people.getOccupation();
			people.getAge();

			final Intent intent = new Intent(context, PeopleProfileActivity.class);
			intent.putExtra("user_id", userId);

			final User user = people.getLocation();
			if (user != null) {
				// Profile data is passed as JSON only when the row has a User attached.
				intent.putExtra("user_info_json", user.toJson().toString());
			}
			// context is this activity, so the cast holds.
			ActivityTracker.getInstance().startTrackedActivity((Activity) context, intent);
		}

	}
}
