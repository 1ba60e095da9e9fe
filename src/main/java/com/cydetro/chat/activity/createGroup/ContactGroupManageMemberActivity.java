/*
 * Shows the members of one contact group in an expandable list with an "Administrator" section for
 * members of type 10 and a "Members" section for type 0, and offers a live nickname search over
 * them. initData shows a loading indicator, builds the adapter on groupedMembers and sends an
 * asynchronous getContactGroupMembers command for the group id taken from the intent.
 * onContactGroupMembersLoaded turns the returned members into GroupMemberInfo items through
 * fillMemberItem, sorts them into adminMap and memberMap, and posts ManageMemberLoadedHandler to
 * the UI thread. The search view is inflated once and is added to or removed from listLayout as
 * the user opens or cancels it. The static helpers build option dialogs whose choices depend on
 * whether the current user is the group owner.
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
import chat.locator.ServiceLocator;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ContactGroupManageMemberActivity extends SlidingActivity implements TextWatcher, View.OnClickListener,
        ExpandableListView.OnChildClickListener {
    /**
     * The same object as this; onCreate assigns it before initView, because initView and initData
     * pass it to the inflater and the adapters.
     */
    private Activity activity = null;
    String contactGroupId;
    private RelativeLayout headerSearchLayout;
    private RelativeLayout searchLayout;
    RelativeLayout memberLayout;
    ExpandableListView groupList;
    GroupMemberAdapter2 adapter;
    RuntimeStorage appSettings = RuntimeStorage.getInstance();
    private RelativeLayout searchView;
    private EditText searchEdit;
    private TouchEventRelativeLayout cancelLayout;
    private RelativeLayout searchedListLayout;
    private ExpandableListView searchedList;
    private RelativeLayout searchBackgroundLayout;
    private RelativeLayout listLayout;
    String currentUserId;
    /**
     * Both maps are keyed by user id and hold GroupMemberInfo items. They are filled by the
     * loading and rebuild methods, and onTextChanged searches them.
     */
    ParamMap adminMap = new ParamMap();
    ParamMap memberMap = new ParamMap();
    /**
     * Replaced by the command result in onContactGroupMembersLoaded; its values are cast to
     * GroupMember when the sections are built.
     */
    ParamMap allMembersMap = new ParamMap();
    ParamMap currentUser = new ParamMap();
    /**
     * Maps a section label to adminMap or memberMap. This is the map handed to the adapter in
     * initData, and a section is only put into it when it has at least one entry.
     */
    ParamMap groupedMembers = new ParamMap();
    /**
     * The group creator's id, compared with currentUserId to choose dialog options; it stays null
     * until the members have been loaded.
     */
    String ownerId = null;
    public TopBarView topBar;

    ContactGroupCache contactGroupService = (ContactGroupCache) ServiceLocator.getInstance()
            .getService(ContactGroupCache.class);

    /**
     * Set once a member has been changed in this activity.
     */
    boolean dataChanged = false;
    GroupInfo contactGroup;
    /**
     * The current user's coordinates, read from RuntimeStorage in initData and passed to
     * AppUtils.getDistance for each member.
     */
    Double latitude;
    Double longitude;
    private ChatSessionManager userCache = ChatSessionManager.getInstance();

    /**
     * Process result from get contact group members request.
     */
    static void onContactGroupMembersLoaded(ContactGroupManageMemberActivity activity, CommandResult result) {
        // If findGroup throws, the exception is only printed, so ownerId keeps its old value, the
        // adapter gets no owner, and the members are still grouped below.
        try {
            activity.contactGroup = activity.contactGroupService.findGroup(activity.contactGroupId);
            activity.ownerId = activity.contactGroup.getCreatorId();
            activity.adapter.setOwnerId(activity.ownerId);
        } catch (FrameworkException e) {
            e.printStackTrace();
        }
        activity.allMembersMap = (ParamMap) result.getData();
        // Only types 10 and 0 are kept; a member of any other type, or a null entry, ends up in
        // neither section.
        for (GroupMember member : (Collection<GroupMember>) activity.allMembersMap.values()) {
            if (member != null) {
                Integer role = member.getType();
                if (role.intValue() == 10) {
                    GroupMemberInfo memberItem = new GroupMemberInfo();
                    memberItem.setRole(role.intValue());
                    activity.fillMemberItem(memberItem, member, "Administrator");
                    activity.adminMap.put(memberItem.getUserId(), memberItem);
                    continue;
                }
                if (role.intValue() == 0) {
                    GroupMemberInfo memberItem = new GroupMemberInfo();
                    memberItem.setRole(role.intValue());
                    activity.fillMemberItem(memberItem, member, "Members");
                    activity.memberMap.put(memberItem.getUserId(), memberItem);
                }
            }
        }
        // An empty section is left out, so the list shows only the sections that have members.
        if (activity.adminMap.size() != 0) {
            activity.groupedMembers.put("Administrator", activity.adminMap);
        }
        if (activity.memberMap.size() != 0) {
            activity.groupedMembers.put("Members", activity.memberMap);
        }
        // The maps have been changed at this point; the list views are touched only in the handler
        // that is posted to the UI thread.
        TalentApplication.runOnUiThread(new ManageMemberLoadedHandler(activity));
    }

    /**
     * Shows the report options for one user, and the choice is handled by
     * ReportOptionListener.
     */
    static void showReportMemberDialog(ContactGroupManageMemberActivity activity, String userId) {
        new DialogBuilder(activity).setTitle(R.string.public_btn_21)
                .setItems(R.array.report_member, new ReportOptionListener(activity, userId))
                .setCancelable(true).buildDialog().show();
    }

    /**
     * Shows the options for a member; the group owner gets the full set.
     */
    static void showManageMemberDialog(ContactGroupManageMemberActivity activity, String userId, int role) {
        // Role 10 marks an administrator. Until ownerId has been loaded, equals returns false, so
        // every caller gets the manage_member_noadmin lists.
        if (role == 10) {
            if (activity.currentUserId.equals(activity.ownerId)) {
                new DialogBuilder(activity).setTitle(R.string.public_btn_21)
                        .setItems(R.array.manage_admin, new ManageMemberOptionsListener(activity, userId))
                        .setCancelable(true).buildDialog().show();
            } else {
                new DialogBuilder(activity).setTitle(R.string.public_btn_21)
                        .setItems(R.array.manage_member_noadmin, new MemberOptionsListener(activity, userId))
                        .setCancelable(true).buildDialog().show();
            }
        } else if (activity.currentUserId.equals(activity.ownerId)) {
            new DialogBuilder(activity).setTitle(R.string.public_btn_21)
                    .setItems(R.array.manage_member, new MemberActionMenuListener(activity, userId))
                    .setCancelable(true).buildDialog().show();
        } else {
            new DialogBuilder(activity).setTitle(R.string.public_btn_21)
                    .setItems(R.array.manage_member_noadmin, new RemoveMemberOptionListener(activity, userId))
                    .setCancelable(true).buildDialog().show();
        }
    }

    /**
     * Sends a "del" event of type contactgroup_notification through the shared EventBus; the
     * activity does not keep a reference to it.
     */
    static void postGroupDeletedNotification() {
        Event notification = new Event("contactgroup_notification", "del");
        EventBus.getInstance().post(notification);
    }

    /**
     * Sets the flag on the given activity and returns true in every case.
     */
    static boolean markDataChanged(ContactGroupManageMemberActivity activity) {
        activity.dataChanged = true;
        return true;
    }

    /**
     * Repeats the grouping done in onContactGroupMembersLoaded, using the already loaded
     * allMembersMap. It ends with ManageMemberRefreshHandler2 instead of ManageMemberLoadedHandler.
     */
    static void rebuildMemberGroups(ContactGroupManageMemberActivity activity) {
        // adminMap, memberMap and groupedMembers are not emptied first, so the items built here
        // are added to the ones already in those maps.
        for (GroupMember member : (Collection<GroupMember>) activity.allMembersMap.values()) {
            if (member != null) {
                Integer role = member.getType();
                if (role.intValue() == 10) {
                    GroupMemberInfo memberItem = new GroupMemberInfo();
                    memberItem.setRole(role.intValue());
                    activity.fillMemberItem(memberItem, member, "Administrator");
                    activity.adminMap.put(memberItem.getUserId(), memberItem);
                    continue;
                }
                if (role.intValue() == 0) {
                    GroupMemberInfo memberItem = new GroupMemberInfo();
                    memberItem.setRole(role.intValue());
                    activity.fillMemberItem(memberItem, member, "Members");
                    activity.memberMap.put(memberItem.getUserId(), memberItem);
                }
            }
        }
        if (activity.adminMap.size() != 0) {
            activity.groupedMembers.put("Administrator", activity.adminMap);
        }
        if (activity.memberMap.size() != 0) {
            activity.groupedMembers.put("Members", activity.memberMap);
        }
        // The list is told in the step that changed its data; a frame may come before the handler.
        activity.adapter.notifyDataSetChanged();
        // Unlike the loading path, this path also tells the adapter about the change directly,
        // before the refresh handler runs.
        TalentApplication.runOnUiThread(new ManageMemberRefreshHandler2(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_group_manage_member);
        // Must come before initView, because the inflater calls there use this field as their
        // context.
        activity = this;
        initView();
        initData();
    }

    @Override
    protected final void initView() {
        headerSearchLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
                R.layout.group_member_header_search_layout, groupList);
        memberLayout = (RelativeLayout) findViewById(R.id.contact_group_member_layout);
        groupList = (ExpandableListView) findViewById(R.id.contact_group_ex_list);
        groupList.setGroupIndicator(null);
        searchLayout = (RelativeLayout) headerSearchLayout
                .findViewById(R.id.nearbygroup_search_layout);
        // The search overlay is inflated with no parent; onClick adds it to listLayout when it is
        // opened and removes it when it is closed.
        searchView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.group_member_search_layout,
                null);
        searchEdit = (EditText) searchView.findViewById(R.id.member_searchlayout_edittext);
        cancelLayout = (TouchEventRelativeLayout) searchView
                .findViewById(R.id.member_searchlayout_cancellayout);
        searchedListLayout = (RelativeLayout) searchView.findViewById(R.id.ex_listview_searched_layout);
        searchedList = (ExpandableListView) searchView.findViewById(R.id.contact_member_ex_list);
        searchedList.setGroupIndicator(null);
        searchBackgroundLayout = (RelativeLayout) searchView.findViewById(R.id.searched_backgound_layout);
        listLayout = (RelativeLayout) findViewById(R.id.ex_listview_layout);
        topBar = (TopBarView) findViewById(R.id.manage_member_activity_topbar);

    }

    @Override
    protected final void initData() {
        // The indicator is drawn over memberLayout, which initView must already have found.
        AppUtils.showLoading(ContactGroupManageMemberActivity.this, memberLayout);

        // Both values come from the stored location and are passed unchanged to
        // AppUtils.getDistance in fillMemberItem.
        latitude = appSettings.getLongitude();
        longitude = appSettings.getLatitude();
        currentUserId = appSettings.getUser().getId();


        // The adapter is built on groupedMembers, which is still empty, so the list starts with no
        // sections and later shows whatever the loading step puts into that map.
        adapter = new GroupMemberAdapter2(groupedMembers, activity);
        // The header must be added before setAdapter; older ListView versions throw
        // IllegalStateException when a header is added after the adapter has been set.
        groupList.addHeaderView(headerSearchLayout);
        groupList.setAdapter(adapter);

        contactGroupId = getIntent().getStringExtra("contactGroupId");
        // If the intent has no contactGroupId, no request is made and groupedMembers stays empty.
        if (contactGroupId != null) {
            Command command = new Command("IContactGroupModule",
                    "getContactGroupMembers",
                    contactGroupId,
                    false,
                    "joinTime",
                    false,
                    0,
                    null,
                    false, false);
            command.addCallback(new ManageMemberResult(ContactGroupManageMemberActivity.this));
            CommandCenter.getInstance().executeAsync(command);
        }

        topBar.leftFirstIcon = new FinishListener(ContactGroupManageMemberActivity.this);

        groupList.setOnGroupClickListener(new ManageMemberGroupClickBlocker(ContactGroupManageMemberActivity.this));
        searchedList.setOnGroupClickListener(new ManageMemberGroupClickNoop(ContactGroupManageMemberActivity.this));
        groupList.setOnChildClickListener(ContactGroupManageMemberActivity.this);
        searchedList.setOnChildClickListener(new ManageMemberChildClickListener(ContactGroupManageMemberActivity.this));
        searchLayout.setOnClickListener(ContactGroupManageMemberActivity.this);
        searchEdit.setOnClickListener(ContactGroupManageMemberActivity.this);
        cancelLayout.setOnClickListener(ContactGroupManageMemberActivity.this);
        searchEdit.addTextChangedListener(ContactGroupManageMemberActivity.this);
        searchBackgroundLayout.setOnClickListener(ContactGroupManageMemberActivity.this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from searchEdit rather than from s. Clearing the field with
        // setText(null) also comes through here and takes the empty branch.
        String keyword = searchEdit.getText().toString();
        if (keyword.length() != 0) {
            ParamMap mAdminMap = new ParamMap();
            ParamMap mMemberMap = new ParamMap();
            ParamMap mSearchedMap = new ParamMap();
            // Each keystroke builds a new adapter and map, so no filtered result is carried over
            // from the previous keyword.
            SearchedMemberAdapter searchedMemberAdapter = new SearchedMemberAdapter(
                    mSearchedMap, activity);
            searchedList.setAdapter(searchedMemberAdapter);
            // The match ignores case and can fall anywhere in the nickname; "an" matches both
            // "Anna" and "Dan". Items without a nickname, such as those whose profile was not
            // cached, never match.
            for (int i = 0; i < adminMap.size(); i++) {
                GroupMemberInfo adminInfo = (GroupMemberInfo) adminMap.valueAt(i);
                if (adminInfo.getNickName() != null) {
                    if (adminInfo.getNickName().toLowerCase().contains(keyword.toLowerCase())) {
                        mAdminMap.put(adminInfo.getUserId(), adminInfo);
                    }
                }
            }
            for (int i = 0; i < memberMap.size(); i++) {
                GroupMemberInfo memberInfo = (GroupMemberInfo) memberMap.valueAt(i);
                if (memberInfo.getNickName() != null) {
                    if (memberInfo.getNickName().toLowerCase().contains(keyword.toLowerCase())) {
                        mMemberMap.put(memberInfo.getUserId(), memberInfo);
                    }
                }
            }

            if (mAdminMap.size() != 0) {
                mSearchedMap.put("Administrator", mAdminMap);
            } else {
                // When no administrator matches, a placeholder of item type 20 keeps the section
                // in place. onChildClick and the profile jump only act on type 10, so the
                // placeholder opens nothing.
                GroupMemberInfo mAdmin = new GroupMemberInfo();
                mAdmin.setUserId("adminisnone");
                mAdmin.setGroupLabel("Administrator");
                mAdmin.setItemType(20);
                mAdminMap.put("adminisnone", mAdmin);
                mSearchedMap.put("Administrator", mAdminMap);
            }
            if (mMemberMap.size() != 0) {
                mSearchedMap.put("Members", mMemberMap);
            } else {
                GroupMemberInfo mMember = new GroupMemberInfo();
                mMember.setUserId("memberisnone");
                mMember.setGroupLabel("Members");
                mMember.setItemType(20);
                mMemberMap.put("memberisnone", mMember);
                mSearchedMap.put("Members", mMemberMap);
            }
            searchedMemberAdapter.setMembers(mSearchedMap);
            // The map always holds exactly two sections at this point, so both groups are
            // expanded.
            for (int i = 0; i < mSearchedMap.size(); i++) {
                searchedList.expandGroup(i);
            }
            searchedMemberAdapter.setManageMode(true);
            searchedMemberAdapter.setMemberCallback(new MemberActionListener(ContactGroupManageMemberActivity.this));
            searchedMemberAdapter.setOwnerId(ownerId);
            searchedMemberAdapter.notifyDataSetChanged();
            searchedList.setVisibility(View.VISIBLE);
            searchBackgroundLayout.setVisibility(View.GONE);
            AppUtils.hideLoading(memberLayout);
        } else if (keyword.length() == 0) {
            // Only the results list is hidden; the search overlay stays attached, and its
            // background shows again over the list.
            searchedList.setVisibility(View.GONE);
            searchBackgroundLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        currentUser = appSettings.getFollowings();
        GroupMemberInfo child = (GroupMemberInfo) adapter.getChild(groupPosition,
                childPosition);
        // Only items of type 10, which fillMemberItem sets when a profile was found, open a
        // profile. Placeholders, and items still waiting for a profile, do nothing.
        if (child != null && child.getItemType() == 10) {
            String userId = child.getUserId();
            Intent intent = new Intent(this, PeopleProfileActivity.class);
            intent.putExtra("user_id", userId);
            ActivityTracker.getInstance().startTrackedActivity(this, intent);
        }
        // Returning false reports the click as unhandled, so the list's default child-click
        // handling still runs.
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearbygroup_search_layout:
                // The check stops searchView from being added a second time while it is still
                // attached to listLayout.
                if (!searchView.isShown()) {
                    listLayout.addView(searchView);
                    searchBackgroundLayout.setVisibility(View.VISIBLE);
                    searchEdit.requestFocus();
                    AppUtils.showKeyboard(searchEdit);
                }
                break;
            case R.id.member_searchlayout_cancellayout:
                // setText(null) triggers onTextChanged with an empty keyword before the overlay is
                // removed, so the results are hidden on both paths.
                searchEdit.setText(null);
                searchedList.setVisibility(View.GONE);
                AppUtils.hideKeyboardFromEditText(searchEdit);
                listLayout.removeView(searchView);
                break;
            // Tapping the background behind the results closes the search exactly as the cancel
            // button does.
            case R.id.searched_backgound_layout:
                searchEdit.setText(null);
                searchedList.setVisibility(View.GONE);
                AppUtils.hideKeyboardFromEditText(searchEdit);
                listLayout.removeView(searchView);
                break;
            default:
                break;
        }
    }

    /**
     * Fill in the item for a group member from the cached user profile,
     * or request the profile when it is not cached yet.
     */
    final void fillMemberItem(GroupMemberInfo memberItem, GroupMember member, String label) {

        // With no user id the item is left untouched and gets neither a user id nor an item type.
        if (member.getUserId() != null) {
            String userId = member.getUserId();

            memberItem.setUserId(userId);

            // A cached profile fills the item at once; otherwise the else branch requests the
            // profile. Either way the caller stores the item right away.
            UserProfile c = ChatSessionManager.fetchProfile(userId);

            if (c != null) {
                ImageInfo imgInfo = c.getIcon();

                if (imgInfo != null) {
                    memberItem.setThumbnail(imgInfo.getThumbnailResourceId());
                }

                // A nickname set for this group is used first; an empty one falls back to the
                // profile name.
                String nickName = member.getNickName();
                if (nickName != null && !nickName.equals(""))
                    memberItem.setNickName(nickName);
                else if (c.getName() != null) {
                    memberItem.setNickName(c.getName());
                }

                if (c.getGender() != null) {
                    Integer gender = c.getGender();
                    memberItem.setGender(gender);
                    // Gender value 2 gets the female background and icon; any other non-null value
                    // gets the male ones.
                    if (gender == 2) {
                        memberItem.setGenderBackground(R.drawable.user_gender_bg_female);
                        memberItem.setGenderIcon(R.drawable.girl);

                    } else {
                        memberItem.setGenderBackground(R.drawable.user_gender_bg_male);
                        memberItem.setGenderIcon(R.drawable.boy);
                    }

                }

                // birth is used as epoch milliseconds. If the profile has none, the age stays 0.
                Long birth = c.getBirth();
                Integer intAge = 0;
                if (birth != null) {
                    Date start = new Date(birth);
                    Date end = new Date();
                    long diff = end.getTime() - start.getTime();
                    Long DAY = 1000L * 60L * 60L * 24L;
                    Long YEAR = 365L;
                    // Both divisions are on whole numbers and use 365-day years, so a person born
                    // 10,000 days ago gives 10000 / 365 = 27.
                    intAge = (int) (diff / (DAY) / (YEAR));

                }
                memberItem.setAge(intAge);

                Double memberLong = member.getLongitude();
                Double memberLat = member.getLatitude();
                String distance = null;
                Double DistanceDouble = 0.00;
                // A coordinate of exactly 0.0 is treated like a missing one, and the item then
                // gets no distance text.
                if (memberLong != null && memberLong != 0.00
                        && memberLat != null && memberLat != 0.00) {
                    DistanceDouble = AppUtils.getDistance(memberLong, memberLat,
                            latitude, longitude);
                    // The result is divided by 1000 and shown with two decimals and "km", so
                    // 2345.6 becomes "2.35km". A raw result of -1 becomes -0.001 here and leaves
                    // distance null.
                    DistanceDouble = DistanceDouble / 1000;
                    if (DistanceDouble != -0.001) {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        distance = df.format(DistanceDouble) + "km";

                    }
                }
                memberItem.setDistance(distance);
                if (memberLong != null)
                    memberItem.setLongitude(memberLong);
                if (memberLat != null)
                    memberItem.setLatitude(memberLat);
                Long memberLocTime = member.getLocTime();
                // A location time of 0 is treated as absent, so no relative-time text is set for
                // it.
                if (memberLocTime != null && memberLocTime != 0) {
                    memberItem.setLocationTimeText(AppUtils.formatRelativeTime(memberLocTime));
                    memberItem.setLocationTime(memberLocTime);
                }

                String onlineStatus = c.getOnlineStatus();
                if (onlineStatus != null) {
                    memberItem.setOnlineStatus(onlineStatus);
                }

                memberItem.setGroupLabel(label);
                memberItem.setItemType(10);
            } else {

                // The profile is requested asynchronously with ContactInfoLoadCallback, which is
                // given this item, the member and the label. Until then the item carries only its
                // user id.
                List<String> ids = new ArrayList<String>();
                ids.add(userId);

                Command command = new Command(
                        "IUserModule", "getUsersByIds", ids);
                command.addCallback(new ContactInfoLoadCallback(this, memberItem, member, label));
                CommandCenter.getInstance().executeAsync(command);
            }
        }
    }
}
