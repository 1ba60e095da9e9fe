/*
 * Shows the members of one contact group in an expandable list with sections for Owner,
 * Administrator and Members, plus a search overlay that filters those members by name. onCreate
 * runs initView and then initData. initData reads the "contactGroupId" extra and issues an
 * asynchronous getContactGroupMembers command. handleMembersResult takes the command result, turns
 * each GroupMember into a GroupMemberInfo through fillMemberItem, files it by role, and hands
 * groupedMembers to the adapter. The three role maps are shared state: the sort helpers, the
 * search in onTextChanged and the reload in onActivityResult all read or replace them.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ContactGroupMemberActivity extends SlidingActivity implements
		ExpandableListView.OnChildClickListener, View.OnClickListener,
		TextWatcher {

	private Activity activity;
	public TopBarView topBar;
	RelativeLayout memberLayout;
	ExpandableListView memberList;
	/**
	 * Reference position passed to AppUtils.getDistance for every member with known coordinates;
	 * it is filled once in initData from RuntimeStorage.
	 */
	Double latitude;
	Double longitude;
	GroupMemberAdapter2 adapter;
	private RelativeLayout searchRootLayout;
	private TouchEventRelativeLayout manageLayout;
	private RelativeLayout listHeader;
	private View listFooter;
	private String contactGroupId;
	RefreshLayout refreshLayout;
	private RelativeLayout searchView;
	private RelativeLayout searchEntry;
	private EditText searchEdit;
	private TouchEventRelativeLayout searchCancelLayout;
	private ExpandableListView searchResultList;
	private RelativeLayout searchedLayout;
	private RelativeLayout searchedBackground;

	private ChatSessionManager dataCache = ChatSessionManager.getInstance2();

	RuntimeStorage sessionManager = RuntimeStorage.getInstance();

	/**
	 * Each role map is keyed by user id and holds GroupMemberInfo rows. groupedMembers maps a
	 * section title to one of these maps and is the object the adapter is built on.
	 */
	ParamMap ownerMembers = new ParamMap();
	ParamMap adminMembers = new ParamMap();
	ParamMap normalMembers = new ParamMap();
	/**
	 * Holds the raw GroupMember map from the last members command.
	 */
	ParamMap resultMembers = new ParamMap();
	ParamMap currentUser = new ParamMap();
	ParamMap groupedMembers = new ParamMap();

	/**
	 * Set only through markLoaded.
	 */
	boolean loaded = false;

	/**
	 * The item list comes from the sort_member_dialog array, and ContactGroupMemberOptionListener
	 * receives the choice.
	 */
	static void showSortDialog(ContactGroupMemberActivity activity) {
		new DialogBuilder(activity).setTitle(R.string.group_title_71)
				.setItems(R.array.sort_member_dialog, new ContactGroupMemberOptionListener(activity))
				.setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();
	}

	/**
	 * Entries that are null, or whose role is none of 100, 10 or 0, are skipped. Rows are added to
	 * the existing role maps without clearing them first, which is why onActivityResult builds
	 * fresh maps before it reloads.
	 */
	static void handleMembersResult(ContactGroupMemberActivity activity, CommandResult result) {
		activity.resultMembers = (ParamMap) result.getValue();
		for (GroupMember member : (Collection<GroupMember>) activity.resultMembers.values()) {
			if (member != null) {
				// role codes: 100 owner, 10 administrator, 0 member
				Integer role = member.getType();
				if (role.intValue() == 100) {
					GroupMemberInfo memberItem = new GroupMemberInfo();
					activity.fillMemberItem(memberItem, member, "Owner");
					activity.ownerMembers.put(memberItem.getUserId(), memberItem);
					continue;
				}
				if (role.intValue() == 10) {
					GroupMemberInfo memberItem = new GroupMemberInfo();
					activity.fillMemberItem(memberItem, member, "Administrator");
					activity.adminMembers.put(memberItem.getUserId(), memberItem);
					continue;
				}
				if (role.intValue() == 0) {
					GroupMemberInfo memberItem = new GroupMemberInfo();
					activity.fillMemberItem(memberItem, member, "Members");
					activity.normalMembers.put(memberItem.getUserId(), memberItem);
				}
			}
		}
		// A section is added only when its role has members, in the order Owner, Administrator,
		// Members. A group without administrators therefore shows just two sections.
		if (activity.ownerMembers.size() != 0) {
			activity.groupedMembers.put("Owner", activity.ownerMembers);
		}
		if (activity.adminMembers.size() != 0) {
			activity.groupedMembers.put("Administrator", activity.adminMembers);
		}
		if (activity.normalMembers.size() != 0) {
			activity.groupedMembers.put("Members", activity.normalMembers);
		}
		activity.adapter.setMembers(activity.groupedMembers);
		// Both callers run this on the UI thread; the remaining UI work is posted once more with
		// postToMainThread.
		TalentApplication.postToMainThread(new MemberListRefreshHandler(activity));
	}

	/**
	 * Fills one display row from a GroupMember. If the profile is not cached locally, only the
	 * user id is set here. The profile is then requested asynchronously, and the listener receives
	 * this same row, member and role. If the member has no user id, the row is left empty.
	 */
	final void fillMemberItem(final GroupMemberInfo memberItem,
			final GroupMember member, final String role) {
		if (member.getUserId() != null) {
			final String userId = member.getUserId();
			memberItem.setUserId(userId);

			UserProfile user = ChatSessionManager.fetchProfile(userId);

			if (user == null) {
				// Asks for a single profile, wrapped in a one-element list.
				List<String> ids = new ArrayList<String>();
				ids.add(userId);
				Command command = new Command("IUserModule", "getUsersByIds",
						ids);
				command.addCallback(new MemberInfoLoadListener(this, memberItem, member, role));
				CommandCenter.getInstance().executeAsync(command);
			} else {
				ImageInfo picture = user.getIcon();
				if (picture != null) {
					memberItem.setAvatar(picture.getThumbnailResourceId());
				}
				// A group nickname takes precedence over the profile name, and an empty nickname
				// counts as none.
				if (member.getNickName() != null
						&& !member.getNickName().equals("")) {
					memberItem.setName(member.getNickName());
				} else {
					if (user.getName() != null) {
						memberItem.setName(user.getName());
					}
				}

				if (user.getGender() != null) {
					Integer gender = user.getGender();
					memberItem.setGender(gender);
					// A value of 2 selects the female drawables. Any other non-null value selects
					// the male set.
					if (gender == 2) {
						memberItem
								.setGenderBackground(R.drawable.user_gender_bg_female);
						memberItem
								.setGenderIcon(R.drawable.girl);
						memberItem.setAvatarDrawable(R.drawable.default_avatar_girl);
					} else {
						memberItem
								.setGenderBackground(R.drawable.user_gender_bg_male);
						memberItem
								.setGenderIcon(R.drawable.boy);
						memberItem
								.setAvatarDrawable(R.drawable.default_avatat_boy);
					}
				}

				// Age is whole elapsed days divided by 365, in integer division. For example,
				// 10,000 days since the birth time gives 10000 / 365 = 27.
				Long birth;
				if ((birth = user.getBirth()) != null) {
					Long startLong = new Date().getTime();
					Long endLong = birth;
					Long ageLong = startLong - endLong;
					Long day = 24 * 60 * 60 * 1000L;

					memberItem
							.setAge((int) (ageLong / day / 365));
				} else {
					memberItem.setAge(0);
				}

				Double kmValue = null;
				Double longitudeValue = member.getLongitude();
				Double latitudeValue = member.getLatitude();

				// A zero longitude or latitude is treated like a missing one, so no distance is
				// shown for it.
				if (longitudeValue != null && longitudeValue != 0d && latitudeValue != null && latitudeValue != 0d) {
					kmValue = AppUtils.getDistance(
							longitudeValue, latitudeValue, latitude,
							longitude) / 1000.0;
				}

				String locationText = "";
				if (kmValue != null) {
					// The distance is shown with two decimals plus "km". For example, 2500.0 /
					// 1000.0 gives "2.50km".
					DecimalFormat df = new DecimalFormat("######0.00");
					locationText += df.format(kmValue);
					locationText += "km";
				}
				memberItem
						.setDistance(!locationText.equals("") ? locationText : null);

				// Missing coordinates are stored as 0 so that the row always holds a number.
				if (longitudeValue != null) {
					memberItem.setLongitude(longitudeValue);
				} else {
					memberItem.setLongitude(0d);
				}

				if (latitudeValue != null) {
					memberItem.setLatitude(latitudeValue);
				} else {
					memberItem.setLatitude(0d);
				}

				Long locTime = member.getLocTime();
				// A location time of 0 counts as unset, and the row then gets no time text.
				if (locTime != null && locTime != 0L) {
					memberItem
							.setTimeText(AppUtils.formatRelativeTime(locTime));
					memberItem.setLocTime(locTime);
				}

				Long joinTime = member.getJoinTime();
				if (joinTime != null) {
					memberItem.setJoinTime(joinTime);
				} else {
					// Missing join and last-message times are stored as 0L.
					memberItem.setJoinTime(0L);
				}

				Long lastMessageTime = member.getLastMessageTime();

				if (lastMessageTime != null) {
					memberItem.setLastMessageTime(lastMessageTime);
				} else {
					memberItem.setLastMessageTime(0L);
				}

				if (user.getSignature() != null) {
					memberItem.setSignature(user.getSignature());
				}

				memberItem.setRole(role);
				// 10 marks a member row
				memberItem.setType(10);
			}
		}
	}

	/**
	 * Does nothing when the intent carried no contactGroupId. The reload flag is the only argument
	 * that varies between callers.
	 */
	private void loadMembers(boolean reload) {
		if (contactGroupId != null) {
			Command command = new Command("IContactGroupModule",
					"getContactGroupMembers", contactGroupId, reload,
					"joinTime", false, 0, null, false, false);
			command.addCallback(new ContactGroupMemberCommandListener(this));
			CommandCenter.getInstance().executeAsync(command);
		}
	}

	/**
	 * Each sort helper reorders only the Members section. sortBy's result is assigned back and
	 * re-put under "Members" so that the adapter's section map points at the new order. Owner and
	 * Administrator rows keep their order.
	 */
	static void sortMembersByFirstOption(ContactGroupMemberActivity activity) {
		activity.normalMembers = activity.normalMembers.sortBy(new FirstLongKeyComparator(activity));
		activity.groupedMembers.put("Members", activity.normalMembers);
		activity.adapter.notifyDataSetChanged();
	}

	static void sortMembersBySecondOption(ContactGroupMemberActivity activity) {
		activity.normalMembers = activity.normalMembers.sortBy(new SecondLongKeyComparator(activity));
		activity.groupedMembers.put("Members", activity.normalMembers);
		activity.adapter.notifyDataSetChanged();
	}

	static void sortMembersByThirdOption(ContactGroupMemberActivity activity) {
		activity.normalMembers = activity.normalMembers.sortBy(new ThirdLongKeyComparator(activity));
		activity.groupedMembers.put("Members", activity.normalMembers);
		activity.adapter.notifyDataSetChanged();
	}

	static void sortMembersByFourthOption(ContactGroupMemberActivity activity) {
		activity.normalMembers = activity.normalMembers.sortBy(new DistanceComparator(activity));
		activity.groupedMembers.put("Members", activity.normalMembers);
		activity.adapter.notifyDataSetChanged();
	}

	static boolean markLoaded(ContactGroupMemberActivity activity) {
		activity.loaded = true;
		return true;
	}

	/**
	 * memberList is not yet assigned when the header and footer are inflated, so both are inflated
	 * with no parent and returned as their own roots. searchView is also inflated detached and is
	 * attached to searchRootLayout only while search is open.
	 */
	@Override
	protected final void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		listHeader = (RelativeLayout) inflater.inflate(
				R.layout.group_member_header_search_layout, memberList);
		refreshLayout = (RefreshLayout) findViewById(R.id.ex_listview_layout);
		searchEntry = (RelativeLayout) listHeader
				.findViewById(R.id.nearbygroup_search_layout);
		listFooter = LayoutInflater.from(activity).inflate(
				R.layout.member_listview_footer, memberList);
		manageLayout = (TouchEventRelativeLayout) findViewById(R.id.group_member_list_manage_layout);
		memberLayout = (RelativeLayout) findViewById(R.id.contact_group_member_layout);
		memberList = (ExpandableListView) findViewById(R.id.contact_group_ex_list);

		searchView = (RelativeLayout) LayoutInflater.from(activity).inflate(
				R.layout.group_member_search_layout, null);
		searchEdit = (EditText) searchView
				.findViewById(R.id.member_searchlayout_edittext);
		searchCancelLayout = (TouchEventRelativeLayout) searchView
				.findViewById(R.id.member_searchlayout_cancellayout);
		searchedLayout = (RelativeLayout) searchView
				.findViewById(R.id.ex_listview_searched_layout);
		searchResultList = (ExpandableListView) searchView
				.findViewById(R.id.contact_member_ex_list);
		searchResultList.setGroupIndicator(null);
		searchedBackground = (RelativeLayout) searchView
				.findViewById(R.id.searched_backgound_layout);
		searchRootLayout = (RelativeLayout) findViewById(R.id.searched_root_layout);

		topBar = (TopBarView) findViewById(R.id.group_member_activity_topbar);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Relies on initView having assigned every view.
	 */
	@Override
	protected final void initData() {

		AppUtils.showLoading(this, memberLayout);
		latitude = sessionManager.getLongitude();
		longitude = sessionManager.getLatitude();
		adapter = new GroupMemberAdapter2(groupedMembers, activity);
		// Header and footer are added before setAdapter, which older ListView versions require.
		memberList.addHeaderView(listHeader);
		memberList.addFooterView(listFooter);
		memberList.setAdapter(adapter);

		memberList.setGroupIndicator(null);

		// The group id is read before loadMembers, which skips the command when the id is null.
		contactGroupId = this.getIntent().getStringExtra("contactGroupId");

		loadMembers(false);

		manageLayout.setOnClickListener(this);
		topBar.leftFirstIcon = new ContactGroupMemberFinishCallback(this);

		topBar.rightFirstIcon = new MemberListReloadCallback(this);

		memberList.setOnGroupClickListener(new MemberGroupClickBlocker(this));

		searchResultList
				.setOnGroupClickListener(new ContactGroupMemberGroupClickIgnorer(this));
		memberList.setOnChildClickListener(this);

		searchEntry.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchCancelLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		searchedBackground.setOnClickListener(this);
		searchResultList
				.setOnChildClickListener(new ContactGroupMemberChildClickListener(this));
		refreshLayout
				.setOnRefreshListener(new ContactGroupMemberRefreshListener(this));
		refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ContactGroupMemberLayoutListener(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Shows the pull-to-refresh spinner and requests members with the reload flag set.
	 */
	public final void refreshMembers() {
		refreshLayout.setRefreshing(true);
		loadMembers(true);
	}

	/**
	 * Reacts to request code 10 whatever the result code is. All maps and the adapter are
	 * replaced, because handleMembersResult adds to the existing maps and would otherwise mix old
	 * rows with new ones.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10 is the request code of the manage-member screen
		if (requestCode == 10) {
			AppUtils.showLoading(this, memberLayout);
			ownerMembers = new ParamMap();
			adminMembers = new ParamMap();
			normalMembers = new ParamMap();
			resultMembers = new ParamMap();
			groupedMembers = new ParamMap();
			adapter = new GroupMemberAdapter2(groupedMembers, activity);
			memberList.setAdapter(adapter);
			Command command = new Command("IContactGroupModule",
					"getContactGroupMembers", contactGroupId, false,
					"joinTime", false, 0, null, false, false);
			command.addCallback(new MemberListResultListener(this));
			CommandCenter.getInstance().executeAsync(command);
		}
	}

	/**
	 * While the search overlay is attached, back closes it and clears the query. Only a second
	 * back finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (searchView.isShown()) {
			searchEdit.setText(null);
			searchResultList.setVisibility(View.GONE);
			AppUtils.hideKeyboardFromEditText(searchEdit);
			searchRootLayout.removeView(searchView);
		} else {
			this.finish();
		}
	}

	/**
	 * Only rows of type 10, as set by fillMemberItem, open the profile screen, with their user id
	 * passed as "user_id". Returning false leaves the click unconsumed.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		currentUser = sessionManager.getFollowings();
	    GroupMemberInfo memberInfo = (GroupMemberInfo) adapter.getChild(groupPosition, childPosition);
	    if(memberInfo!=null && memberInfo.getType() == 10 ){
	     String uid = memberInfo.getUserId();
	     Intent intent = new Intent(this, PeopleProfileActivity.class);
	     intent.putExtra("user_id",uid);
	     ActivityTracker.getInstance().startTrackedActivity(this, intent);
	    }
	    return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 10 here is the one onActivityResult checks to reload the list.
		case R.id.group_member_list_manage_layout:
			Intent intent = new Intent(this,
					ContactGroupManageMemberActivity.class);
			intent.putExtra("contactGroupId", contactGroupId);
			ActivityTracker
					.getInstance()
					.startTrackedActivityForResult(
							this,
							intent,
							10);
			break;
		case R.id.nearbygroup_search_layout:
			// The isShown check keeps searchView from being added twice, since adding a view that
			// already has a parent throws IllegalStateException.
			if (!searchView.isShown()) {
				FlurryEvents.logSearchUser("param_public_from_GroupMemberList");
				searchRootLayout.setVisibility(View.VISIBLE);
				searchRootLayout.addView(searchView);
				searchedBackground.setVisibility(View.VISIBLE);
				searchedLayout.setVisibility(View.GONE);
				searchEdit.requestFocus();
				AppUtils.showKeyboard(searchEdit);
			}
			break;
		// Cancel and a tap on the dim background both close search the same way: clear the text,
		// hide results, hide the keyboard and detach the overlay.
		case R.id.member_searchlayout_cancellayout:
			searchEdit.setText(null);
			searchedLayout.setVisibility(View.GONE);
			AppUtils.hideKeyboardFromEditText(searchEdit);
			searchRootLayout.removeView(searchView);
			break;
		case R.id.searched_backgound_layout:
			searchEdit.setText(null);
			searchedLayout.setVisibility(View.GONE);
			AppUtils.hideKeyboardFromEditText(searchEdit);
			searchRootLayout.removeView(searchView);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_group_member);
		activity = this;
		initView();
		initData();
	}

	/**
	 * Reads the EditText itself rather than s. On each change it builds a new adapter and filters
	 * all three role maps with a case-insensitive substring match on the name. For example, "an"
	 * matches "Ann" and "Brian". Members without a name never match.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String searchKeyString = searchEdit.getText().toString();
		if (searchKeyString.length() != 0) {
			ParamMap owner = new ParamMap();
			ParamMap admin = new ParamMap();
			ParamMap member = new ParamMap();
			ParamMap groupedResultMembers = new ParamMap();
			SearchedMemberAdapter searchedAdapter = new SearchedMemberAdapter(
					groupedResultMembers, activity);
			searchResultList.setAdapter(searchedAdapter);
			for (int i = 0; i < ownerMembers.size(); i++) {
				GroupMemberInfo memberItem = (GroupMemberInfo) ownerMembers
						.getAt(i);
				if (memberItem.getName() != null
						&& memberItem.getName().toLowerCase()
								.contains(searchKeyString.toLowerCase())) {
					owner.put(memberItem.getUserId(), memberItem);
				}
			}
			for (int i = 0; i < adminMembers.size(); i++) {
				GroupMemberInfo memberItem = (GroupMemberInfo) adminMembers
						.getAt(i);
				if (memberItem.getName() != null
						&& memberItem.getName().toLowerCase()
								.contains(searchKeyString.toLowerCase())) {
					admin.put(memberItem.getUserId(), memberItem);
				}
			}
			for (int i = 0; i < normalMembers.size(); i++) {
				GroupMemberInfo memberItem = (GroupMemberInfo) normalMembers
						.getAt(i);
				if (memberItem.getName() != null
						&& memberItem.getName().toLowerCase()
								.contains(searchKeyString.toLowerCase())) {
					member.put(memberItem.getUserId(), memberItem);
				}
			}
			// Result sections follow the same rule as the main list: a section appears only if it
			// is non-empty, in the order Owner, Administrator, Members.
			if (owner.size() != 0) {
				groupedResultMembers.put("Owner", owner);
			}
			if (admin.size() != 0) {
				groupedResultMembers.put("Administrator", admin);
			}
			if (member.size() != 0) {
				groupedResultMembers.put("Members", member);
			}
			searchedAdapter.setMembers(groupedResultMembers);
			// Expands every result section, so matches are visible without tapping a header.
			for (int count1 = 0; count1 < groupedResultMembers.size(); count1++) {
				searchResultList.expandGroup(count1);
			}
			searchedAdapter.setManageMode(false);
			searchedAdapter.notifyDataSetChanged();
			searchedLayout.setVisibility(View.VISIBLE);
			searchedBackground.setVisibility(View.GONE);
			AppUtils.hideLoading(memberLayout);
		} else if (searchKeyString.length() == 0) {
			searchedLayout.setVisibility(View.GONE);
			searchedBackground.setVisibility(View.VISIBLE);
		}

	}

}
