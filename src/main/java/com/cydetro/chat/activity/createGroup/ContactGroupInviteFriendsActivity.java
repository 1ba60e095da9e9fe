/*
 * Builds the list of the user's friends who can be invited to a group, and a search popup over the
 * same selection. initData reads the friend ids, location and group id from the session and
 * intent, and sets up the search adapter. onCreate then loads the group's current members and
 * turns each eligible friend into a NearByPeople entry. The invite adapter's checked-id map is
 * handed to the search adapter, and listeners update selectedCount, which the title shows. onClick
 * adds the search popup to listLayout or removes it.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.application.TalentApplication;
import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.adapter.InviteFriendAdapter;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.FollowRecord;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactGroupInviteFriendsActivity extends SlidingActivity implements View.OnClickListener{
	
	private Double currentLongitude;
	private Double currentLatitude;
	public TopBarView topBar;
	public TextView topBarTitle;

	private RelativeLayout headerSearchLayout, searchBoxLayout,
	searchPopupLayout, listLayout;
	RelativeLayout searchResultLayout, searchBackgroundLayout, inviteLayout;
	private TouchEventRelativeLayout searchCancelLayout;
	ListView memberListView,searchListView;
	EditText searchEdit;
	NearbyPeopleAdapter inviteAdapter;
	InviteFriendAdapter searchAdapter;
	public ParamMap nearbyPeople = new ParamMap();
	public ParamMap searchSource = new ParamMap();

	private RuntimeStorage session = RuntimeStorage.getInstance();
	private Activity activity = this;
	Context context = this;
	
	Map memberMap = new HashMap();
	List peopleList = new ArrayList();
	
	private UserStorage userRepository = (UserStorage) ServiceLocator.getInstance().getService(UserStorage.class);
	String contactGroupId;
	ParamMap groupMembers = new ParamMap();
	private List memberIds;
	int pageIndex = 0;
	
	/**
	 * This is read while the activity is constructed, so the session must already hold a user.
	 */
	private String selfId = session.getUser().getId();
	private ParamMap userMap;

	/**
	 * How many friends are checked, shown in the title. SelectionCountListener keeps it.
	 */
	int selectedCount = 0;

	/**
	 * Static helper that sets the selected count back to zero.
	 */
	static void resetSelectedCount(ContactGroupInviteFriendsActivity activity) {
		activity.selectedCount = 0;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_group_invite_friends_layout);
		this.initView();
		this.initData();
		
		ServiceLocator.getInstance().getService(ContactGroupMemberCache.class);
		
		try {
			// The members are ordered by joinTime. If the query throws, groupMembers keeps its
			// empty initial map, so no friend is excluded as an existing member.
			groupMembers = ContactGroupMemberCache.queryMembers(contactGroupId, "joinTime", false, null);
		} catch (FrameworkException e) {
			e.printStackTrace();
		}
		
		if (nearbyPeople != null) nearbyPeople.clear();
		userMap = session.getFollowings();
		// memberIds, contactGroupId, the coordinates and searchAdapter are all set in initData,
		// which must therefore run before this block.
		if(memberIds != null){
			boolean temp = false;
			for (int i = 0; i < memberIds.size(); i++) {
				FollowRecord follow = null;
				String sId = (String) memberIds.get(i);
				if(sId != null){
					//remove admin from the list
					if(sId.equals("admin")){
						continue;
					}
					// Only ids present in the session's followings map go further; the others
					// leave follow null and are skipped.
					follow = (FollowRecord) userMap.get(sId);
				}
				if(follow != null){
					String id = null;
					id = follow.getId();
					UserProfile user = null;
					try {
						user = userRepository.getUser(id);
					} catch (FrameworkException e) {
						e.printStackTrace();
					}
					if(user != null){
						String userId = user.getId();
						if(!selfId.equals(userId)){
							// skip users who are already members of the group
							for (int j = 0; j < groupMembers.size(); j++) {
								GroupMember gm = (GroupMember) groupMembers.getAt(j);
								if(gm.getUserId().equals(userId)){
									// temp marks an existing member, and it is reset to false
									// after each match, so every friend's check starts from false.
									temp = true;
									break;
								}
							}
							if(temp){
								temp = false;
							}else{
								String nickName = user.getName();
								int gender = user.getGender();
								Double distance = null;
								String stringDistance = null;
								Double longitude = null;
								Double latitude = null;
								
								// Without a longitude, the distance text stays null and no
								// coordinates are stored.
								if(follow.getLongitude() == null){
									
								}else{
									longitude = follow.getLongitude();
									latitude = follow.getLatitude();
									distance = AppUtils.getDistance(longitude, latitude, currentLongitude, currentLatitude);
									DecimalFormat df = new DecimalFormat("######0.00");
									// The distance is converted to kilometres with two decimals,
									// the same way as on the application screen. For example, 2500
									// metres shows as "2.50km".
									distance = distance /1000;
									
									stringDistance = df.format(distance)+ "km";
								}
								long bday = user.getBirth();
								user.getCountry();
								String sign = user.getSignature();
								Date date = new Date();
								long now = date.getTime();
								int age = 0;
								long time = now - bday;
								// Age is whole days (the millisecond difference divided by
								// 86,400,000) divided by 365 with truncation. For example, 7,305
								// days gives 20.
								age = (int) (time / (24 * 60 * 60 * 1000));
								age = age / 365;
								 
								 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								 Long followTime = follow.getFollowTime();
								 String showTxt = null;
								// followTime is passed to the formatter as is, with no null check
								// here.
								showTxt = AppUtils.formatRelativeTime(followTime);
								
								String country = null;
								if (user.getCountry() != null) {
									country = user.getCountry();
								}
								UserProfile userICON = follow.getProfile();
								NearByPeople nByPeople = new NearByPeople(userId,country,nickName,
										gender,age,stringDistance,showTxt,sign,longitude,latitude,followTime,userICON);
								
								// Entries are keyed by nickname rather than by user id.
								nearbyPeople.put(nByPeople.getNickname(), nByPeople);
							}
						}
					}
				}
			}
			inviteAdapter = new NearbyPeopleAdapter(nearbyPeople, activity);
			memberListView.setAdapter(inviteAdapter);
			// The title count is kept by the check listener, and row toggles go to
			// ContactCheckToggleListener2.
			inviteAdapter.setCheckListener(new SelectionCountListener(this));
			inviteAdapter.listener = new ContactCheckToggleListener2(this);
			// The search results share the invite list's checked-id map, so a friend checked in
			// one list counts as checked in the other.
			searchAdapter.setCheckedMap(inviteAdapter.getCheckedIds());
			// The refresh is posted through the application instead of being run inline.
			TalentApplication.post(new NotifyDataChangedHandler(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_friends_search_layout:
			// When the popup is already shown, a tap does nothing. Otherwise the popup is attached
			// to listLayout with its results hidden and the keyboard shown.
			if (searchPopupLayout.isShown()) {
			} else {
				FlurryEvents.logSearchUser("InviteUserList");
				listLayout.addView(searchPopupLayout);
				searchEdit.requestFocus();
				searchResultLayout.setVisibility(View.GONE);
				searchBackgroundLayout.setVisibility(View.VISIBLE);
				AppUtils.showKeyboard(searchEdit);
			}
			break;
		case R.id.invite_searchlayout_cancellayout:
			// Cancel and a tap on the background behave the same way: they clear the query, detach
			// the popup and hide the keyboard.
			searchEdit.setText(null);
			listLayout.removeView(searchPopupLayout);
			AppUtils.hideKeyboardFromEditText(searchEdit);
			break;
		case R.id.searched_backgound_layout:
			searchEdit.setText(null);
			listLayout.removeView(searchPopupLayout);
			AppUtils.hideKeyboardFromEditText(searchEdit);
			break;
		}
	}
	
	@Override
	protected final void initView() {
		listLayout = (RelativeLayout) findViewById(R.id.invite_friends_listview_layout);
		memberListView = (ListView) findViewById(R.id.members_list_view);
		inviteLayout = (RelativeLayout) findViewById(R.id.invite_friends_layout);
		headerSearchLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.invite_friends_header_search_layout, null, false);
		searchBoxLayout = (RelativeLayout) headerSearchLayout.findViewById(R.id.invite_friends_search_layout);
		searchPopupLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.invite_friends_search_layout, null);
		searchEdit = (EditText) searchPopupLayout.findViewById(R.id.invite_searchlayout_edittext);
		searchCancelLayout = (TouchEventRelativeLayout) searchPopupLayout.findViewById(R.id.invite_searchlayout_cancellayout);
		searchResultLayout = (RelativeLayout) searchPopupLayout.findViewById(R.id.listview_searched_layout);
		searchBackgroundLayout = (RelativeLayout) searchPopupLayout.findViewById(R.id.searched_backgound_layout);
		searchListView = (ListView) searchPopupLayout.findViewById(R.id.invite_friends_searched_listview);
		topBar = (TopBarView) findViewById(R.id.invite_friends_activity_topbar);
		topBarTitle = topBar.titleView;
	}

	@Override
	protected final void initData() {
		Resources res = context.getResources();
		// The title starts with a count of "(0)" until the check listener updates it.
		topBar.setTitle(res.getString(R.string.group_title_42)+"(0)");
		topBar.leftFirstIcon = new InviteCloseListener(this);
		topBar.rightFirstIcon = new InviteFriendsConfirmListener(this);
		Intent intent = getIntent();
		memberIds = session.getFriendUserIds();
		currentLongitude = session.getLongitude();
		currentLatitude = session.getLatitude();
		contactGroupId = intent.getStringExtra("contactGroupId");
		searchAdapter = new InviteFriendAdapter(searchSource,activity);
		searchListView.setAdapter(searchAdapter);
		// The header is added here, before onCreate calls setAdapter, which older ListView
		// versions require.
		memberListView.addHeaderView(headerSearchLayout);
		searchBoxLayout.setOnClickListener(this);
		searchCancelLayout.setOnClickListener(this);
		searchBackgroundLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// Search rows use ContactCheckToggleListener, while the main list uses
		// ContactCheckToggleListener2.
		searchAdapter.setListener(new ContactCheckToggleListener(this));
	}
}
