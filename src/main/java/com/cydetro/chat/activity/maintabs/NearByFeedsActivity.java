/*
 * Builds the list of followed users shown on this tab under a search header inside a
 * pull-to-refresh layout. Each row shows the user's distance from the current position, age, last
 * location time and signature. onCreate runs initView, initData and refresh in that order.
 * initView finds and inflates the views, and initData reads followings, friend ids and the current
 * coordinates from RuntimeStorage and wires the adapters and listeners. refresh hands the friend
 * ids to showNearByPeople, which rebuilds nearByPeopleMap, sorts it, gives it to the adapter and
 * posts a redraw to the UI thread; downloadAvatars and onItemClick then read that map by list
 * position, offset by four rows.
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

import chat.application.TalentApplication;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.adapter.ContactListAdapter;
import com.cydetro.chat.adapter.UserListAdapter;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.FollowRecord;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.config.RuntimeStorage;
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
import java.util.List;

public class NearByFeedsActivity extends TabItemActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout headerLayout;
    private RelativeLayout headerSearchLayout;
    RelativeLayout searchedListLayout;
    RelativeLayout backgroundLayout;
    /**
     * Ids read once in initData and passed to showNearByPeople on every refresh; a refresh does
     * not reload them.
     */
    List nearbyUserIds;
    EditText searchEditText;
    RefreshLayout refreshLayout;
    private ListView contactListView, searchedListView;
    private RelativeLayout searchLayout;
    private TouchEventRelativeLayout searchCancelLayout;
    private RelativeLayout searchContainer;
    RuntimeStorage dataManager = RuntimeStorage.getInstance();
    private ParamMap userMap;
    /**
     * Rows of the main list; showNearByPeople clears it and then replaces the reference with the
     * result of sortBy, so the adapter is given the new map through setItems rather than keeping
     * only the instance passed at construction.
     */
    public ParamMap nearByPeopleMap = new ParamMap();
    public ParamMap searchedPeopleMap = new ParamMap();
    public int firstVisibleItem = 0;
    public int lastVisibleItem = 0;
    public TopBarView topBar;
    /**
     * Current position, read once in initData; every distance in showNearByPeople is measured from
     * these two values.
     */
    private Double currentLongitude;
    private Double currentLatitude;
    ContactListAdapter nearByAdapter;
    UserListAdapter searchedAdapter;
    Context context=this;

    @Override
    protected final void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.contact_refreshlayout);
        contactListView = (ListView) findViewById(R.id.contact_listview);
        // The header is inflated without a parent and only attached in initData through
        // addHeaderView, which makes it row 0 of the list.
        headerLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.header_search_layout, null, false);
        this.headerSearchLayout = (RelativeLayout) this.headerLayout.findViewById(R.id.header_search_layout);
        // The search overlay is also inflated detached; onClick adds it to searchContainer and
        // closing the search removes it again.
        this.searchLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.contacts_search_layout, null);
        this.searchEditText = (EditText) this.searchLayout.findViewById(R.id.searchlayout_edittext);
        this.searchCancelLayout = (TouchEventRelativeLayout) this.searchLayout.findViewById(R.id.searchlayout_cancellayout);
        this.searchedListLayout = (RelativeLayout) this.searchLayout.findViewById(R.id.listview_searched_layout);
        this.backgroundLayout = (RelativeLayout) this.searchLayout.findViewById(R.id.contacts_backgound_layout);
        this.searchedListView = (ListView) this.searchLayout.findViewById(R.id.contacts_searched_listview);
        this.searchContainer = (RelativeLayout) findViewById(R.id.contact_searched_layout);
        topBar = (TopBarView) findViewById(R.id.nearby_feeds_activity_topbar);
    }

    // Starts avatar downloads for the visible list rows in [first, last).
    public final void downloadAvatars(int first, int last) {
        for (int position = first; position < last; ++position) {
            // Each row is looked up in nearByPeopleMap at position minus four, the same offset
            // onItemClick uses; the instanceof check skips rows whose adapter item is not a
            // NearByPeople.
            if (!this.nearByPeopleMap.isEmpty() && this.contactListView.getItemAtPosition(position) instanceof NearByPeople) {
                NearByPeople people = (NearByPeople) this.nearByPeopleMap.getAt(position - 4);
                if (people != null) {
                    Command command = new Command("IDownloadModule", "download", people.getAvatarUrl());
                    command.addCallback(new AdapterRefreshResultHandler(this));
                    CommandCenter.getInstance().executeAsync(command);
                }
            }
        }

    }

    /**
     * Turns follow ids into NearByPeople rows: an id is skipped unless its follow record is in the
     * followings map and its profile loads with a name. If userIds is null the map is only
     * cleared, and neither sorting nor the adapter update happens.
     */
    public final void showNearByPeople(List userIds) {
        if (this.nearByPeopleMap != null) {
            this.nearByPeopleMap.clear();
        }

        // Followings are reread here rather than reused from initData, so records stored since
        // then are found.
        this.userMap = this.dataManager.getFollowings();
        if (userIds != null) {
            for (int index = 0; index < userIds.size(); ++index) {
                FollowRecord follow = (FollowRecord) this.userMap.get(userIds.get(index));
                if (follow != null) {
                    String followId = follow.getId();
                    UserProfile profile = null;

                    try {
                        ChatSessionManager.getInstance2();
                        // A FrameworkException leaves profile null, so that user is left out
                        // instead of ending the loop.
                        profile = ChatSessionManager.fetchProfile(followId);
                    } catch (FrameworkException e) {
                        e.printStackTrace();
                    }

                    if (profile != null) {
                        String userId = profile.getId();
                        String nickname = profile.getName();
                        // People without a nickname are not listed.
                        if (nickname != null) {
                            int gender = profile.getGender();
                            String distanceText = null;
                            Double longitude = null;
                            Double latitude = null;
                            Double followLongitude = follow.getLongitude();
                            // Distance is only computed for a record with a nonzero longitude;
                            // latitude is not checked. Example: 2500 m from getDistance becomes
                            // 2.5 km and is formatted as 2.50km.
                            if (followLongitude != null && followLongitude.doubleValue() != 0.0D) {
                                longitude = follow.getLongitude();
                                latitude = follow.getLatitude();
                                double distanceKm = AppUtils.getDistance(longitude, latitude, this.currentLongitude, this.currentLatitude) / 1000.0D;
                                // -0.001 means the distance could not be computed
                                if (distanceKm != -0.001D) {
                                    distanceText = (new DecimalFormat("######0.00")).format(distanceKm) + "km";
                                }
                            }

                            long birthday = profile.getBirth();
                            String signature = profile.getSignature();
                            long dayMillis = 86400000L;
                            // Whole days since birth, then divided by 365, both with integer
                            // division: someone 10000 days old gets age 27.
                            int age = (int) ((new Date().getTime() - birthday) / dayMillis) / 365;
                            Long locTime = follow.getLocTime();
                            String locTimeText = null;
                            // A missing or zero location time leaves the time text null.
                            if (locTime != null && locTime.longValue() != 0L) {
                                locTimeText = AppUtils.formatRelativeTime(locTime);
                            }

                            String avatarUrl = null;
                            // Without an icon the avatar URL stays null.
                            if (profile.getIcon() != null) {
                                avatarUrl = profile.getIcon().getThumbnailResourceId();
                            }

                            NearByPeople people = new NearByPeople(userId, avatarUrl, nickname, gender, age, distanceText, locTimeText, signature, longitude, latitude, locTime, profile);
                            // Keyed by user id: getNickname returns the first argument.
                            this.nearByPeopleMap.put(people.getNickname(), people);
                        }
                    }
                }
            }

            // Sorting happens after all rows are in; because the sorted map replaces the field,
            // later lookups by position in downloadAvatars and onItemClick follow the sorted
            // order.
            this.nearByPeopleMap = this.nearByPeopleMap.sortBy(new NearByNameComparator(this));
            this.nearByAdapter.setItems(this.nearByPeopleMap);
            // The redraw goes through TalentApplication.runOnUiThread so it runs on the UI thread
            // whichever thread called this method.
            TalentApplication.runOnUiThread(new NearByFeedsAdapterRefreshTask(this));
        }

    }

    /**
     * Must run after initView, since every view it touches is assigned there. The header is added
     * before setAdapter, so it takes row 0 and the adapter's items start at row 1.
     */
    @Override
    protected final void initData() {
        this.userMap = this.dataManager.getFollowings();
        nearbyUserIds = dataManager.getFriendUserIds();
        this.currentLongitude = dataManager.getLongitude();
        this.currentLatitude = dataManager.getLatitude();
        topBar.leftFirstIcon = new NearByFeedsRefreshListener(this);
        topBar.rightFirstIcon = new NearByFeedsAddContactsListener(this);
        // Both adapters start with the field maps; the main adapter later receives the sorted map
        // through setItems.
        this.nearByAdapter = new ContactListAdapter(this.context, this.nearByPeopleMap);
        this.searchedAdapter = new UserListAdapter(this.context, this.searchedPeopleMap);
        this.searchedListView.setAdapter(this.searchedAdapter);
        this.contactListView.addHeaderView(this.headerLayout);
        this.contactListView.setAdapter(this.nearByAdapter);
        this.contactListView.setOnItemClickListener(this);
        this.refreshLayout.setOnRefreshListener(new NearByFeedsFriendsRefreshListener(this));
        this.refreshLayout.setOnScrollListener(new NearByFeedsScrollListener(this));
        this.refreshLayout.setOnStateChangeListener(new NearByFeedsScrollStateListener(this));
        this.headerSearchLayout.setOnClickListener(this);
        this.searchEditText.addTextChangedListener(new NearByFeedsSearchWatcher(this));
        this.searchedListView.setOnItemClickListener(new NearByFeedsItemClickListener(this));
        this.searchCancelLayout.setOnClickListener(this);
        this.backgroundLayout.setOnClickListener(this);
    }

    /**
     * Rebuilds the list from the ids and coordinates read in initData.
     */
    @Override
    protected final void refresh() {
       showNearByPeople(nearbyUserIds);
    }

    // Closes the search overlay if it is open, otherwise leaves the screen.
    public final void closeSearch() {
        if (this.searchContainer.isShown()) {
            this.searchEditText.setText((CharSequence) null);
            AppUtils.hideKeyboardFromEditText(this.searchEditText);
            this.searchContainer.setVisibility(View.GONE);
            // The overlay is removed from its container, not just hidden, because opening the
            // search adds it again and a view cannot be added while it still has a parent.
            this.searchContainer.removeView(this.searchLayout);
        } else {
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        this.closeSearch();
    }

    /**
     * Tapping the background or the cancel area closes the search the same way closeSearch does;
     * tapping the header opens it, guarded by isShown so the overlay is not added twice.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contacts_backgound_layout:
            case R.id.searchlayout_cancellayout:
                this.searchEditText.setText((CharSequence) null);
                AppUtils.hideKeyboardFromEditText(this.searchEditText);
                this.searchContainer.setVisibility(View.GONE);
                this.searchContainer.removeView(this.searchLayout);
                break;
            case R.id.header_search_layout:
                if (!this.searchLayout.isShown()) {
                    FlurryEvents.logSearchUser("param_public_from_ContactList");
                    this.searchContainer.setVisibility(View.VISIBLE);
                    this.searchContainer.addView(this.searchLayout);
                    this.searchEditText.requestFocus();
                    // A new search starts with the results list hidden and the background layout
                    // visible.
                    this.searchedListLayout.setVisibility(View.GONE);
                    this.backgroundLayout.setVisibility(View.VISIBLE);
                    AppUtils.showKeyboard(this.searchEditText);
                }
        }

    }

    /**
     * Order matters: initView assigns the views that initData wires, and refresh needs the adapter
     * that initData creates.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_nearbyfeeds);
        this.initView();
        this.initData();
        refresh();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent;
        // Rows 1 to 3 are the fixed entries below the search header; people start after them.
        if (position == 1) {
            this.startActivity(new Intent(this.context, ContactFollowingActivity.class));
        } else if (position == 2) {
            this.startActivity(new Intent(this.context, ContactFollowersActivity.class));
        } else if (position == 3) {
            this.startActivity(new Intent(this.context, ContactMyGroupActivity.class));
        } else {
            // Position 4 maps to index 0 of nearByPeopleMap.
            NearByPeople people = (NearByPeople) this.nearByPeopleMap.getAt(position - 4);
            if (people != null) {
                String userId = people.getNickname();
                intent = new Intent(this.context, PeopleProfileActivity.class);
                intent.putExtra("user_id", userId);
                // When the row holds a User it is sent as JSON along with the id; otherwise the
                // profile screen gets only the id.
                User user = people.getLocation();
                if (user != null) {
                    intent.putExtra("user_info_json", user.toJson().toString());
                }

                ActivityTracker.getInstance().startTrackedActivity(this, intent);
            }
        }

    }

}
