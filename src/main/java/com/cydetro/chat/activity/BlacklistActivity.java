/*
 * Loads the signed-in user's blocklist through an asynchronous "getBlocklist" command and shows it
 * in a pull-to-refresh list. onCreate runs initView (adapter over peopleList), then initData
 * (listeners), then loadBlocklist. NearbyPeopleResultHandler receives the list and fills the
 * shared fields. Refresh, scroll-state and scroll-range events go to separate listener objects
 * that are given this activity, and they can call public members such as downloadAvatars, offset
 * and the page fields.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.BlocklistAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.User;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists blocked users. A tap opens that user's profile, and a long press opens a dialog of
 * actions for that user.
 */
public class BlacklistActivity extends SlidingActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	private ListView listView;

	BlocklistAdapter blacklistAdapter;
	List<LocationInfo> pendingPeople = new ArrayList<LocationInfo>();
	List peopleList = new ArrayList();
	List tempPeople = new ArrayList();
	LocationInfo blockedUser;
	/**
	 * offset, pageIndex and pageCount are public so that the listener and callback objects built
	 * around this activity can read and update them.
	 */
	public int offset = 0;
	public int pageIndex;
	public int pageCount;
	Double latitude;
	Double longitude;
	RelativeLayout rootLayout;
	public TopBarView topBar;
	
	RefreshLayout refreshLayout;

	@Override
	protected final void initView() {
		refreshLayout = (RefreshLayout) findViewById(R.id.blacklistactivity_swipe_refresh_listview);
		listView = (ListView) findViewById(R.id.blacklistactivity_list);
		rootLayout = (RelativeLayout) findViewById(R.id.blacklistactivity_rootlayout);
		blacklistAdapter = new BlocklistAdapter(this, peopleList);
		listView.setAdapter(blacklistAdapter);
		topBar = (TopBarView) findViewById(R.id.blacklist_activity_topbar);
	}

	/**
	 * Sends one download command per visible row, covering firstVisible up to but not including
	 * lastVisible, and stops at the end of the list. For example, (2, 5) over a list of 4 people
	 * requests indices 2 and 3. The loop stops at the first item that is not a NearByPeople, even
	 * if later rows are.
	 */
	public final void downloadAvatars(int firstVisible, int lastVisible) {
		int indice = firstVisible;
		while ((indice < lastVisible) && (indice <= peopleList.size() - 1)) {
			if (blacklistAdapter.getItem(indice) instanceof NearByPeople) {
				if (!peopleList.isEmpty()) {
					Command avatarDownloadCommand = new Command(
							"IDownloadModule",
							"download",
							((NearByPeople) peopleList.get(indice))
									.getAvatarUrl());
					avatarDownloadCommand.addCallback(new BlacklistResultCallback(this));
					CommandCenter.getInstance().executeAsync(avatarDownloadCommand);
				}
				indice++;
			} else {
				break;
			}

		}
	}
	
	@Override
	protected final void initData() {
		latitude = RuntimeStorage.getInstance().getLongitude();
		longitude = RuntimeStorage.getInstance().getLatitude();
		topBar.leftFirstIcon = new BlacklistFinishCallback(this);
		// Refresh, scroll-state and scroll-range events each go to their own listener object, and
		// each is given this activity.
		refreshLayout.setRefreshListener(new BlacklistRefreshListener(this));
		refreshLayout.setScrollStateListener(new BlacklistPageSelectedListener(this));
		refreshLayout.setScrollListener(new BlacklistRangeListener(this));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
	}
	
	/**
	 * 
	 * 
	 * @description 加载黑名单数据
	 */
	public final void loadBlocklist() 
    {
    	Command loadBlocklistCommand = new Command("IContactModule","getBlocklist");
        // NearbyPeopleResultHandler receives the blocklist when the command completes.
        loadBlocklistCommand.addCallback(new NearbyPeopleResultHandler(this));
        CommandCenter.getInstance().executeAsync(loadBlocklistCommand);
    }
	
	

	@Override
	public void onBackPressed() {
		// While the full-screen loading overlay is present, Back only removes that overlay; Back
		// then leaves the screen once the overlay is gone.
		View loadingLayout = (View)findViewById(R.id.loading_layout_fullscreen_layout);
		if(loadingLayout != null){
			AppUtils.hideLoading(rootLayout);
		}else{
			super.onBackPressed();
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		initView();
		initData();
		loadBlocklist();
	}
	

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {

		// The list has no header rows, so the tapped position indexes peopleList directly.
		NearByPeople np = (NearByPeople) peopleList.get(arg2);
		User userInfo = np.getLocation();
		Intent intent = new Intent(BlacklistActivity.this,PeopleProfileActivity.class);
		intent.putExtra("user_id", np.getNickname());
		if(userInfo!=null)
		{
			// The user's details are passed as JSON only when a location user is attached;
			// otherwise the profile screen receives just the "user_id" extra.
			intent.putExtra("user_info_json", userInfo.toJson().toString());
		}
		ActivityTracker.getInstance().startTrackedActivity(this, intent);
		
	}
	

	@Override
	public boolean onItemLongClick(AdapterView arg0, View arg1, final int arg2, long arg3) {
		final NearByPeople person = (NearByPeople) peopleList.get(arg2);
		new DialogBuilder(BlacklistActivity.this)
		.setTitle(R.string.public_btn_21)
		.setItems(R.array.blacklist_item, new BlacklistItemClickListener(this,person,arg2))
		.setNegativeButton(R.string.public_btn_2, null)
		.setCancelable(true)
		.buildDialog()
		.show();
		return false;
	}

}
