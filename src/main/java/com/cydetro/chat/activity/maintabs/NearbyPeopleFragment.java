/*
 * Shows nearby users in a RecyclerView that switches between a three-column grid and a linear
 * list, filled page by page from the asynchronous getUsers command. initView finds the views,
 * initData builds the layout managers, the adapter and the refresh, load-more and layout
 * listeners, and initListener asks for a location, shows the cached list on a first unfiltered
 * load and sends the first request. Results come back through UsersCommandCallback, whose posted
 * tasks fill the shared users map, update hasMore and stop the indicators. refresh, reload and
 * loadMore differ only in the offset they send and whether they re-read the stored coordinates.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.NearbyPeopleAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.LocationHelper;
import com.cydetro.chat.view.RefreshLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearbyPeopleFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * The constructor's context cast to Activity; used to open profiles and as the Picasso tag.
     */
    Activity hostActivity;
    private EventListener commandListener;
    /**
     * Upper bound on start plus count in one request; loadUsers shortens the last page to fit.
     */
    private static final Integer MAX_RESULTS = 150;
    /**
     * Coordinates sent with each request; filled from RuntimeStorage and read again by
     * UsersCommandCallback after every result.
     */
    Double latitude;
    Double longitude;

    RuntimeStorage userManager = RuntimeStorage.getInstance();

    /**
     * Requested page size; UsersLoadedTask also compares the returned userCount with it to end
     * paging.
     */
    int pageSize = 18;
    /**
     * Start index of the latest request: 0 replaces the list, larger values append to it.
     */
    int offset = 0;
    /**
     * True while another page may exist; PeopleSpanSizeLookup reads it to widen the footer cell.
     */
    boolean hasMore = false;
    /**
     * Entries keyed by nickname, handed to the adapter in initData and in setItems; a "flag" key
     * may also be present with a null value.
     */
    public ParamMap users = new ParamMap();

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    public NearbyPeopleAdapter adapter;

    RefreshLayout refreshLayout;

    RecyclerView recyclerView;
    /**
     * Visible range recorded by PeopleScrollListener.onRefresh and read by its onProgress.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;

    RelativeLayout rootLayout;

    private Integer filterGender;

    private Integer filterAge;

    /**
     * Set by UsersLoadedTask after each load and cleared by ScrollRestoreListener once it
     * schedules the image pass.
     */
    Boolean needScrollRestore = false;

    /**
     * View ids of item images handed to ScrollImageLoader; each call of initListener adds the
     * avatar id once more.
     */
    List avatarIds = new ArrayList();

    /**
     * context must be an Activity, since it is cast to one here.
     */
    public NearbyPeopleFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
        this.hostActivity = (Activity) context;
    }

    /**
     * Sends one asynchronous getUsers command with coordinates, filters and paging range, and the
     * result goes to UsersCommandCallback. The range is cut to end at MAX_RESULTS: start 144 with
     * count 18 gives 162, so count becomes 6.
     */
    private void loadUsers(int start, int count, Integer gender, Integer age) {
        if (count + start > MAX_RESULTS) {
            count = MAX_RESULTS - start;
        }

        // Logs the filter fields with the current offset and pageSize, not the possibly shortened
        // count.
        FlurryEvents.logLookUpNearbyPeopleList(filterGender, filterAge, offset, pageSize);
        Object[] params = new Object[] { this.latitude, this.longitude, gender, age, Integer.valueOf(start), Integer.valueOf(count)};
        Command command = new Command("INearByModule", "getUsers", params);
        command.addCallback(new UsersCommandCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    protected final void initView() {
        // Must run before initData, which uses the recyclerView and refreshLayout found here.
        this.rootLayout = (RelativeLayout) this.findView(R.id.fragment_nearbypeople_layout);
        this.recyclerView = (RecyclerView) this.findView(R.id.nearby_people_list);
        this.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.refreshLayout = (RefreshLayout) this.findView(R.id.swipe_refresh_listview);
        // Shows the refresh spinner once the root layout has been laid out; the listener removes
        // itself after one pass.
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RefreshOnLayoutListener(this));
    }

    public final void setFilterGender(Integer gender) {
        this.filterGender = gender;
    }

    public final void removeUser(String key) {
        if (this.users.containsKey(key)) {
            // Only posts the removal when the key is present now; the map change and the redraw
            // happen in RemoveUserTask.
            TalentApplication.post(new RemoveUserTask(this, key));
        }

    }

    /**
     * Turns LocationInfo records into NearByPeople entries stored in users under each entry's
     * nickname, so a repeated nickname replaces the earlier entry. Records lacking an id, name,
     * gender, birth or icon are skipped.
     */
    public final void addUsers(List list) {
        for(int index = 0; index < list.size(); ++index) {
            LocationInfo info = (LocationInfo) list.get(index);
            String id = info.getId();
            String name = info.getName();
            Integer gender = info.getGender();
            Long birth = info.getBirth();
            ImageInfo icon = info.getIcon();
            if (id != null && name != null && gender != null && birth != null && icon != null) {
                String signature = info.getSignature();
                Integer age;
                if (birth != null) {
                    // Age in whole years from 365-day years: a birth 10,000 days ago gives 10000 /
                    // 365 = 27.
                    Long elapsed = Long.valueOf((new Date()).getTime() - birth.longValue());
                    Long millisPerDay = Long.valueOf(86400000L);
                    Long days = Long.valueOf(elapsed.longValue() / millisPerDay.longValue());
                    Long daysPerYear = Long.valueOf(365L);
                    age = Integer.valueOf((int)(days.longValue() / daysPerYear.longValue()));
                } else {
                    age = Integer.valueOf(0);
                }

                Double userLongitude = info.getLongitude();
                Double userLatitude = info.getLatitude();
                Double distanceKm;
                if (userLongitude != null && userLatitude != null) {
                    // Distance divided by 1000 for kilometres; a user without coordinates gets -1,
                    // which marks the distance as unknown.
                    distanceKm = Double.valueOf(AppUtils.getDistance(userLongitude, userLatitude, this.latitude, this.longitude) / 1000.0D);
                } else {
                    distanceKm = Double.valueOf(-1.0D);
                }

                // Two decimals, so 2.5 becomes "2.50km"; an unknown distance leaves the text null.
                DecimalFormat format = new DecimalFormat("######0.00");
                String distanceText;
                if (distanceKm.doubleValue() != -1.0D) {
                    distanceText = format.format(distanceKm) + "km";
                } else {
                    distanceText = null;
                }

                Long locTime = info.getLocTime();
                String locTimeText;
                // Without a location time the relative time text stays null.
                if (locTime != null) {
                    locTimeText = AppUtils.formatRelativeTime(locTime);
                } else {
                    locTimeText = null;
                }

                String thumbnail;
                if (info.getIcon() != null) {
                    thumbnail = icon.getThumbnailResourceId();
                } else {
                    thumbnail = null;
                }

                NearByPeople people = new NearByPeople(id, thumbnail, name, gender, age, distanceText,
                        locTimeText, signature, userLongitude, userLatitude, locTime, info);
                String key = people.getNickname();
                this.users.put(key, people);
            }
        }

    }

    @Override
    protected final void initData() {
        // Both managers are kept so toggleLayoutManager can swap them without rebuilding either.
        this.linearLayoutManager = new LinearLayoutManager(this.context);
        this.gridLayoutManager = new GridLayoutManager(this.context, 3);
        GridLayoutManager grid = this.gridLayoutManager;
        // Lets the trailing footer span all three columns while more pages can load.
        PeopleSpanSizeLookup spanSizeLookup = new PeopleSpanSizeLookup(this);
        grid.setSpanSizeLookup(spanSizeLookup);
        PeopleClickListener clickListener = new PeopleClickListener(this);
        this.adapter = new NearbyPeopleAdapter(this.hostActivity, this.users, clickListener);
        // View type 2 is the grid, matching the grid manager set below; toggleLayoutManager
        // switches between 1 for the list and 2 for the grid.
        this.adapter.setViewType(2);
        RecyclerView list = this.recyclerView;
        GridLayoutManager layoutManager = this.gridLayoutManager;
        list.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        RecyclerView listView = this.recyclerView;
        NearbyPeopleAdapter peopleAdapter = this.adapter;
        listView.setAdapter(peopleAdapter);
        // The refresh layout gets three hooks: visible positions and image loading, swipe refresh,
        // and load more at the bottom.
        PeopleScrollListener scrollListener = new PeopleScrollListener(this);
        this.refreshLayout.setRefreshListener(scrollListener);
        this.refreshLayout.setOnRefreshListener(new PeopleRefreshListener(this));
        this.refreshLayout.setLoadListener(new PeopleLoadMoreListener(this));
        // Runs on every layout of the list but acts only when needScrollRestore is set.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollRestoreListener(this));
    }

    public final void setFilterAge(Integer age) {
        this.filterAge = age;
    }

    @Override
    protected final void initListener() {
        List ids = this.avatarIds;
        Integer avatarId = Integer.valueOf(R.id.user_item_iv_avatar);
        ids.add(avatarId);
        LocationHelper locationHelper = LocationHelper.getInstance();
        Boolean needUpdate = Boolean.valueOf(true);
        // Asks for a location update, and starts locating unless the helper reports state 1.
        locationHelper.setNeedUpdate(needUpdate);
        Integer state = locationHelper.state;
        if (state == null || state.intValue() != 1) {
            locationHelper.startLocate();
        }

        this.latitude = this.userManager.getLongitude();
        this.longitude = this.userManager.getLatitude();
        // With no position stored yet, the list reloads once the locate above has one.
        if (this.latitude == null || this.longitude == null) {
            new Thread(new NearbyLocateTask()).start();
        }
        // Show the cached list first when nothing has been loaded yet
        if (this.latitude != null && this.longitude != null && this.offset == 0 && this.users.size() == 0 && this.filterGender == null) {
            String cachePath = AppUtils.getCachePath("CacheData/NearbyPeople");
            File cacheFile = new File(cachePath);
            try {
                if (cacheFile.exists() && cacheFile.isFile()) {
                    String content = AppUtils.readFileToString(cacheFile);
                    if (content != null) {
                        List cachedUsers = new ArrayList();
                        JSONArray jsonUsers = new JSONObject(content).getJSONArray("users");

                        for(int index = 0; index < jsonUsers.length(); ++index) {
                            JSONObject jsonUser = (JSONObject) jsonUsers.get(index);
                            // Cached entries carrying a "dirty" key are not shown.
                            if (!jsonUser.has("dirty")) {
                                LocationInfo info = new LocationInfo();
                                info.fromJson(jsonUser);
                                cachedUsers.add(info);
                            }
                        }

                        this.addUsers(cachedUsers);
                        this.adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // A malformed cache only prints the stack trace; the request below still runs.
                e.printStackTrace();
            }
        }

        // The first page request is sent whether or not the cache was shown; with offset 0 its
        // result clears the cached entries before adding the new ones.
        this.loadUsers(this.offset, this.pageSize, this.filterGender, this.filterAge);
    }

    /**
     * Restarts at offset 0; the stored coordinates are read only when both fields are still null.
     */
    public final void refresh() {
        this.offset = 0;
        if (this.latitude == null && this.longitude == null) {
            this.latitude = this.userManager.getLongitude();
            this.longitude = this.userManager.getLatitude();
        }

        this.loadUsers(this.offset, this.pageSize, this.filterGender, this.filterAge);
    }

    /**
     * Advances offset before requesting, so with pageSize 18 pages start at 0, 18, 36 and so on
     * until MAX_RESULTS trims the range.
     */
    public final void loadMore() {
        this.offset += this.pageSize;
        if (this.latitude == null && this.longitude == null) {
            this.latitude = this.userManager.getLongitude();
            this.longitude = this.userManager.getLatitude();
        }

        this.loadUsers(this.offset, this.pageSize, this.filterGender, this.filterAge);
    }

    /**
     * Picks the other mode from the adapter's current view type and redraws; returns true when the
     * grid is now shown.
     */
    public final boolean toggleLayoutManager() {
        boolean isGrid = true;
        if(this.adapter.getViewType() == 1) {
            this.recyclerView.setLayoutManager(this.gridLayoutManager);
            this.adapter.setViewType(2);
            this.adapter.notifyDataSetChanged();
        } else {
            this.recyclerView.setLayoutManager(this.linearLayoutManager);
            this.adapter.setViewType(1);
            this.adapter.notifyDataSetChanged();
            isGrid = false;
        }

        return isGrid;
    }

    /**
     * Same as refresh except that the stored coordinates are never re-read.
     */
    public final void reload() {
        this.offset = 0;
        this.loadUsers(this.offset, this.pageSize, this.filterGender, this.filterAge);
    }

    /**
     * Shows the spinner at once and calls refresh 500 ms later through RefreshRunnable.
     */
    public final void showRefreshing() {
        this.refreshLayout.setRefreshing(true);
        (new Handler()).postDelayed(new RefreshRunnable(this), 500L);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The inflated view is stored in rootView before the base class's onCreateView is called.
        this.rootView = inflater.inflate(R.layout.fragment_nearbypeople, container, false);
        this.rootView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.commandListener != null) {
            EventBus.getInstance().unregister(this.commandListener);
        }

    }
}
