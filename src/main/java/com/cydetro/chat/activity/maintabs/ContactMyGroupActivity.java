/*
 * Lists the groups from ContactGroupCache that have no positive delete time, moves groups created
 * by the current user to the front, and offers a search overlay over them. onCreate loads and
 * filters the cache into groupMap, reorders it with rebuildGroupMap, binds GroupListAdapter
 * instances to groupMap and searchResults, then requests avatars for every row. Tapping a group
 * opens ContactGroupProfileActivity with that group's index in groupMap, for request code 10;
 * onActivityResult then reloads the cache and rebuilds the list the same way. The search overlay
 * in searchLayout is attached to searchedLayout while open and removed on cancel, background tap
 * or back.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import chat.locator.ServiceLocator;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.adapter.GroupListAdapter;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.util.List;

public class ContactMyGroupActivity extends SlidingActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * 组列表的适配器
	 * */
	GroupListAdapter groupAdapter;
	
	/**
	 * Adapter for the search list, built over searchResults with the flag true, while the main
	 * list's adapter uses false.
	 */
	GroupListAdapter searchedAdapter;
	
	/** 
	 * 搜索结果的
	 */
	RelativeLayout listSearchedLayout,backgroundLayout;
	
	/**
	 * 当前的用户
	 * */
	private UserProfile currentUser;
	
	/**
	 * 当前用户ID
	 * */
	String currentUserId;

	/**
	 * 组列表
	 * */
	ListView groupListView;
	
	/**
	 * 搜索结果的列表
	 */
	private ListView searchedListView;
	
	/**
	 * 自定义的topBar
	 * **/
	public TopBarView topBar;
	
	/**
	 * 缓存中的组列表
	 * */
	ParamMap groupData;
	
	RefreshLayout refreshLayout;

	/**
	 * Ordered groups shown in groupListView, where row i + 1 is entry i because of the header. It
	 * is rebuilt in onCreate and onActivityResult and exposed through getGroupMap.
	 */
	ParamMap groupMap = new ParamMap();
	
	public int loadedCount=0;
	
	public int pageCount = 0;

	private RelativeLayout searchedLayout;

	private RelativeLayout searchLayout;

	private RelativeLayout headerSearchView;

	private RelativeLayout headerSearchLayout;
	
	EditText searchEditText;
	
	private TouchEventRelativeLayout searchCancelLayout;
	
	/**
	 * Created in the constructor. Search-list positions index directly into it.
	 */
	ParamMap searchResults;
	
	 /** 
	  * 打开组资料页的请求码
	  */
	private final int requestCode = 10;
	
	/**
	 * Both caches are fetched from ServiceLocator when the activity is constructed, before
	 * onCreate runs.
	 */
	ContactGroupCache groupManager = (ContactGroupCache) ServiceLocator.getInstance()
			.requireDao(ContactGroupCache.class);
	
	ContactGroupMemberCache friendManager = (ContactGroupMemberCache) ServiceLocator.getInstance()
			.requireDao(ContactGroupMemberCache.class);
	 
	/**
	 * 排序组列表，当前用户创建的组排在最前
	 * */
	final void rebuildGroupMap() {
		// sortBy has to return a separate map; clearing groupMap below would otherwise leave
		// nothing to loop over.
		ParamMap timeComparatorMap = groupMap
				.sortBy(new ContactMyGroupTimeComparator(ContactMyGroupActivity.this));
		groupMap.clear();
		// Example: if the sorted order is A (mine), B, C (mine), then A is put at 0, B is
		// appended, and C is put at 0, giving C, A, B. Groups created by the current user end up
		// first, in reverse of their sorted order.
		for (int i = 0; i < timeComparatorMap.size(); i++) {
			if (timeComparatorMap.getAt(i) != null
					&& ((GroupInfo) timeComparatorMap.getAt(i)).getCreatorId() != null 
					&& ((GroupInfo) timeComparatorMap.getAt(i))
					.getCreatorId().equals(currentUserId)) {
				groupMap.putAt(Integer.valueOf(0), ((GroupInfo) timeComparatorMap.getAt(i))
						.getId(), timeComparatorMap.getAt(i));
			} else if (((GroupInfo) timeComparatorMap.getAt(i)).getId() != null) {
				groupMap.put(((GroupInfo) timeComparatorMap.getAt(i))
						.getId(), timeComparatorMap.getAt(i));
			}
		}
	 }
	 
	Context context;

	/**
	 * Runs before onCreate, so context and searchResults are ready when initView inflates views
	 * and onCreate builds searchedAdapter.
	 */
	public ContactMyGroupActivity() {
		super();
		this.context = this;
		searchResults = new ParamMap();
	}

	/**
	 * Only finds and inflates views; initData and onCreate depend on these fields.
	 */
	@Override
	protected final void initView() {

		refreshLayout=(RefreshLayout) findViewById(R.id.contact_f_f_g_refreshlayout);
		groupListView = (ListView) findViewById(R.id.contact_f_f_g_listview);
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

	}
	
	/**
	 * 下载组头像
	 * */
	public final void downloadAvatars(int st, int end) {
		// Half-open range of list positions; the header row is skipped. Only the first image of each
		// group is fetched, and groups with no images are skipped.
		for (int i = st; i < end; i++) {
			// Nothing is requested while groupMap is empty.
			if (!groupMap.isEmpty()) {
				Object o = groupListView.getItemAtPosition(i);
				if (o instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) o;
					if (groupInfo != null) {
						List<ImageInfo> imageInfoList = groupInfo.getIcons();
						if (imageInfoList != null && !imageInfoList.isEmpty()) {
							if (imageInfoList.get(0) != null) {
								String imgId = imageInfoList.get(0).getThumbnailResourceId();
								Command cmd = new Command("IDownloadModule",
										"download", imgId);
								cmd.addCallback(new ContactMyGroupResultListener(this));
								CommandCenter.getInstance().executeAsync(cmd);
							}
						}
					}
				}

			}
		}
	}

	@Override
	protected final void initData() {
		// Left icon and first right icon of the top bar get this screen's listeners; the right one
		// opens the create-group dialog.
		topBar.leftFirstIcon = new ContactMyGroupActionListener(this);
		topBar.rightFirstIcon = new ContactMyGroupCreateDialogListener(this);
		//groupListView的点击事件
		groupListView.setOnItemClickListener(this);
		// The header goes in before onCreate sets the adapter, which older Android versions
		// require, and it shifts every group row down by one.
		groupListView.addHeaderView(headerSearchView);
		headerSearchView.setOnClickListener(this);
		
		//搜索结果容器的监听器
		searchedListView.setOnItemClickListener(this);
		headerSearchLayout.setOnClickListener(this);
		searchCancelLayout.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		searchEditText.addTextChangedListener(new ContactMyGroupSearchWatcher(this));
		
		//绑定刷新布局的监听器
		this.refreshLayout.setOnRefreshListener(new ContactMyGroupRefreshListener(this));
		
		this.refreshLayout.setScrollListener(new ContactMyGroupRangeListener(this));
		
		this.refreshLayout.setScrollStateListener(new ContactMyGroupScrollListener(this));
		
	
	}
	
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
	
	/**
	 * Returns the live map, so callers see and affect what groupAdapter shows.
	 */
	public final ParamMap getGroupMap(){
		return this.groupMap;
	}

	/**
	 * Any return from the activity started with code 10 reloads the groups from the cache,
	 * whatever the resultCode, and installs a new adapter.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:
			groupData = groupManager.getGroups();
			// Cleared first so that groups deleted or removed while the profile screen was open do
			// not stay in the list.
			this.groupMap.clear();
			for (int i = 0; i < groupData.size(); i++) {
				GroupInfo groupInfo = (GroupInfo) groupData.getAt(i);
				if (groupInfo != null) {
					Long deleteTime = groupInfo.getDeleteTime();
					// A delete time of null, 0 or below keeps the group; any positive value hides
					// it.
					if (deleteTime == null || deleteTime <= 0) {
						this.groupMap.put(groupInfo
								.getId(), groupInfo);
					}
				}
			}
			rebuildGroupMap();
			groupAdapter = new GroupListAdapter(context,
					groupMap, false);
			groupListView.setAdapter(groupAdapter);
			groupAdapter.notifyDataSetChanged();
			break;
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
				//Log click from my group list
				FlurryEvents.logSearchGroup("param_public_from_MyGroupList");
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_following_followers_group_layout);
		/**初始化各布局**/
		initView();
		/**初始化各控件的数据**/
		initData();
		
		// With no current user, currentUserId stays null, so rebuildGroupMap finds no group
		// created by the user and none is moved to the front.
		currentUser = RuntimeStorage.getInstance().getUser();
		if(currentUser != null){
			currentUserId = currentUser.getId();
		}
		
		topBar.setTitle(getString(R.string.contact_title_4));
		
		groupData = groupManager.getGroups();
		// Same filter as onActivityResult: only groups with a null or non-positive delete time go
		// into groupMap.
		for (int i = 0; i < groupData.size(); i++) {
			GroupInfo groupInfo = (GroupInfo) groupData.getAt(i);
			if (groupInfo != null) {
				Long deleteTimeLong = groupInfo.getDeleteTime();
				if (deleteTimeLong == null || deleteTimeLong <= 0) {
					this.groupMap.put(groupInfo
							.getId(), groupInfo);
				}
			}
		}

		rebuildGroupMap();
			
		groupAdapter = new GroupListAdapter(context, groupMap, false);
		
		groupListView.setAdapter(groupAdapter);
		
		//搜索结果adapter
		searchedAdapter = new GroupListAdapter(context, searchResults, true);
		searchedListView.setAdapter(searchedAdapter);
		
		// The range covers every row including the header, e.g. 3 groups plus 1 header gives
		// positions 0 to 3, with position 0 skipped as not a GroupInfo.
		downloadAvatars(0, groupMap.size() + groupListView.getHeaderViewsCount());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pos = position;
		switch (parent.getId()) {
		case R.id.contact_f_f_g_listview:
			// The main list's position 0 is the search header, so the first group, at position 1,
			// maps to index 0 of groupMap.
			pos = position - 1;
		break;
		case R.id.contacts_searched_listview:
			// Search rows index searchResults; the chosen group's id is looked up in groupMap so
			// the profile screen gets the same kind of index as from the main list.
			GroupInfo list = (GroupInfo) searchResults.getAt(position);
			if (list != null) {
				String groupId = list.getId();
				pos = groupMap.indexOfKey(groupId);
			}
		default:
			break;
		}
		// Started for result with requestCode, so returning from the profile screen triggers the
		// reload in onActivityResult.
		Intent intent = new Intent(this, ContactGroupProfileActivity.class);
		intent.putExtra("position", pos);
		ActivityTracker.getInstance().startTrackedActivityForResult(this, intent, requestCode);
	}

}
