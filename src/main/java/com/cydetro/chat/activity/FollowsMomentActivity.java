/*
 * Shows a paged list of moments from followed users and reloads it when related screens or events
 * report changes. onCreate inflates the layout, runs initView and then initData, and finally asks
 * for the first page; initData needs the views that initView looks up. Every request goes through
 * loadMoments, which sends an async "getFollowersMoments" command. The offset and refreshing
 * fields are shared paging state: reloadMoments resets offset to zero, and loadMoreMoments moves
 * it forward one page. Bus listeners are registered in initData and unregistered in onDestroy.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.SwipeFinishListener;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FollowsMomentActivity extends SlidingActivity
		implements SwipeFinishListener {
	public int unusedCounter;
	public int unusedIndex;
	Context context = this;
	private RuntimeStorage userManager = RuntimeStorage.getInstance();
	public String userId;
	RelativeLayout rootLayout;
	ListView listView;
	LinearLayout loadLayout;
	Integer offset = 0;
	Integer pageSize = 10;
	Integer baseOffset = 0;
	Integer sourceType = 2;
	RefreshLayout refreshLayout;
	ParamMap commandHelper = new ParamMap();
	MomentAdapter adapter;
	public Boolean refreshing = false;
	private View loadingView;
	boolean unusedFlag = false;
	Integer selectPosition = 0;
	boolean isFromTagList = false;
	private boolean isClickFromTagList = false;
	List viewIds = new ArrayList();
	Boolean unusedFlag2 = false;
	public TopBarView topBar;
	private EventListener deleteListener;
	EventListener momentListener;
	private EventListener commentListener;
	private ArrayList selectedPictures;

	private EventBus eventBus;

	/**
	 * Logs the lookup, then queues the command with all four paging values. The result arrives
	 * later in a MomentsPageRequestHandler, which gets the same offset and page size.
	 */
	final void loadMoments(Integer offset, Integer pageSize, Integer baseOffset,
			Integer sourceType) {
		String from = "param_public_from_FollowingMomentList";
		FlurryEvents.logLookUpMomentList(from, null, pageSize, offset);
		Command command = new Command("IMomentModule",
				"getFollowersMoments", offset, pageSize, baseOffset,
				sourceType);
		command.addCallback(
				new MomentsPageRequestHandler(this, offset, pageSize));
		CommandCenter.getInstance().executeAsync(command);
	}

	/**
	 * Posts an "upd" event on the "notification_explore" topic of the shared bus.
	 */
	static void notifyExploreUpdated() {
		Event event = new Event("notification_explore", "upd");
		EventBus.getInstance().post(event);
	}

	// Restarts paging from the first page.
	static void reloadMoments(FollowsMomentActivity activity) {
		// refreshing is set before the async request is queued, so it is already true when the
		// callback runs.
		activity.offset = 0;
		activity.refreshing = true;
		activity.loadMoments(activity.offset, activity.pageSize,
				activity.baseOffset, activity.sourceType);
	}

	private void pauseAdapter() {
		if (adapter != null) {
			adapter.resetPlayingItem(true);
		}
	}

	/**
	 * Moves forward by one page. For example, offset 0 with pageSize 10 requests offset 10, and
	 * the next call requests 20.
	 */
	static void loadMoreMoments(FollowsMomentActivity activity) {
		activity.offset = activity.offset.intValue()
				+ activity.pageSize.intValue();
		activity.refreshing = false;
		activity.loadMoments(activity.offset, activity.pageSize,
				activity.baseOffset, activity.sourceType);
	}

	/**
	 * Clears the tag-list flag and always returns false.
	 */
	static boolean clearFromTagList(FollowsMomentActivity activity) {
		activity.isFromTagList = false;
		return false;
	}

	@Override
	protected final void initView() {
		rootLayout = findViewById(R.id.follow_moment_layout);
		listView = findViewById(R.id.moment_listview);
		// The loading view becomes the list footer; loadLayout is the part of it found by id.
		loadingView = new LoadingView(this);
		loadLayout = loadingView.findViewById(R.id.load_layout);
		listView.addFooterView(loadingView);
		refreshLayout = findViewById(R.id.follow_moment_refresh_layout);
		topBar = findViewById(R.id.following_moment_activity_topbar);
	}

	@Override
	protected final void initData() {
		setFinishListener(this);
		eventBus = EventBus.getInstance();
		// The null checks keep a second initData call from registering the same topic twice. Each
		// listener set here is unregistered in onDestroy.
		if (momentListener == null) {
			momentListener = new MomentsListRequestHandler(this,
					Objects.requireNonNull(eventBus));
			eventBus.register(momentListener, "moment_changed");
		}
		if (commentListener == null) {
			commentListener = new MomentsErrorRequestHandler(this,
					Objects.requireNonNull(eventBus));
			eventBus.register(commentListener, "comment_changed");
		}
		// initData dereferences rootLayout, listView and refreshLayout, so initView must have run
		// first.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new HideLoadingOnLayoutListener(this));
		refreshLayout.setRefreshListener(new MomentsRefreshListener(this));
		refreshLayout.setLoadListener(new MomentsLoadMoreListener(this));
		refreshLayout.setScrollStateListener(new ScrollPauseListener(this));
		refreshLayout.setScrollListener(new FollowsMomentVisibleRangeListener(this));
		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new FollowsMomentLayoutListener(this));
		if (deleteListener == null) {
			deleteListener = new FollowsMomentEventHandler(this,
					Objects.requireNonNull(eventBus));
			eventBus.register(deleteListener, "moment_delete", "del");
		}
		// The adapter's listener field is set before the adapter is attached to the list.
		adapter = new MomentAdapter(context);
		FollowsMomentListener
				listener = new FollowsMomentListener(this);
		adapter.listener = listener;

		listView.setAdapter(adapter);
		// The top bar actions are assigned as plain fields, not through setters.
		topBar.leftFirstIcon = new FollowsMomentConfirmListener(this);
		topBar.rightFirstIcon = new OpenNewMomentAction(this);
	}

	@Override
	public final void onSwipeFinish() {
		navigateBack();
	}

	public final void navigateBack() {
		Intent intent = this.getIntent();
		// The extra defaults to true when it is absent. So a plain launch that was not clicked
		// from the tag list starts MainTabActivity, and this activity is not finished.
		boolean appIsDead = intent.getBooleanExtra("appisDead", true);
		if (!this.isClickFromTagList && appIsDead) {
			startActivity(new Intent(this, MainTabActivity.class));
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 66:
			// Picked pictures go to NewMomentActivity
			// under request code 10, whose result arrives in case 10 below.
			if (resultCode != Activity.RESULT_CANCELED && data != null) {
				if (resultCode == Activity.RESULT_OK) {
					selectedPictures = (ArrayList) data
							.getSerializableExtra("OutputList");
					Intent intent = new Intent(this,
							NewMomentActivity.class);
					intent.putStringArrayListExtra("pictures",
							selectedPictures);
					intent.putExtra("fromMomentsActivity", true);
					ActivityTracker.getInstance().startTrackedActivityForResult(
							this, intent, 10);
				}
			}
			break;
		case 10:
			// Each result case posts a task through TalentApplication.post instead of running the
			// work here.
			TalentApplication.post(new ResetMomentsPageTaskA(this));
			break;
		case 11:
			// With no result data only the adapter is refreshed; with data the page is reset
			// through a different task.
			if (data == null) {
				TalentApplication.post(
						new RefreshMomentsAdapterTask(this));
			} else {
				TalentApplication.post(
						new ResetMomentsPageTaskC(this));
			}
			break;
		case 132:
			TalentApplication.post(new ResetMomentsPageTaskB(this));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		this.navigateBack();
	}

	@Override
	protected void onCreate(Bundle param) {
		super.onCreate(param);
		this.setContentView(R.layout.activity_follows_moments);
		this.initView();
		this.initData();
		// Collects the resource ids of views inside a moment item.
		this.viewIds.add(Integer.valueOf(R.id.moment_item_user_icon));
		this.viewIds.add(Integer.valueOf(R.id.moment_content_layout_image));
		this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_1));
		this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_2));
		this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_3));
		this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_4));
		this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_5));
		this.viewIds.add(Integer.valueOf(R.id.liked_user_avatar_6));
		this.viewIds.add(Integer.valueOf(R.id.url_icon));
		// userId stays null when no user is stored.
		if (this.userManager.getUser() != null) {
			this.userId = this.userManager.getUser().getId();
		}
		Intent intent = this.getIntent();
		this.selectPosition = Integer.valueOf(
				intent.getIntExtra("selectPosition", 0));
		this.isFromTagList = intent.getBooleanExtra("isFromTagList", false);
		this.isClickFromTagList = intent.getBooleanExtra("isclickFromTagList",
				false);
		// Opened from a tag list, the first request shifts baseOffset by the selected position.
		// For example, selectPosition 3 with baseOffset 0 requests base 3. The field itself stays
		// 0, so later reloads and load-more requests use 0.
		if (this.isFromTagList) {
			this.loadMoments(offset, this.pageSize, Integer.valueOf(
					this.baseOffset.intValue() + this.selectPosition.intValue()),
					this.sourceType);
		} else {
			this.loadMoments(offset, this.pageSize, this.baseOffset,
					this.sourceType);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each listener is unregistered only if initData created it.
		if (deleteListener != null) {
			eventBus.unregister(deleteListener);
		}
		if (momentListener != null) {
			eventBus.unregister(momentListener);
		}
		if (commentListener != null) {
			eventBus.unregister(commentListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onStop both reset the adapter's playing item.
		this.pauseAdapter();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.pauseAdapter();
	}

}
