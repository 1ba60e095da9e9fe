/*
 * Shows nearby groups in an expandable list bucketed by place id, with a search header, a loading
 * footer, pull-to-refresh and paging. Cached groups from disk fill the list first. The first time
 * the fragment becomes visible, reloadFromStart sends an async command. Its callback,
 * NearbyGroupsResultHandler, posts NearbyGroupsLoadedTask or EmptyListTipTask to the UI thread,
 * which merge into groupsByKey and clear the loading state. Reaching the list end loads further
 * pages through ScrollEndHandler while hasMore holds. initView must run before initData and
 * initListener, which use the views it looks up.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.SearchGroupActivity;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.adapter.GroupListAdapter2;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.util.LocationHelper;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TouchEventRelativeLayout;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearbyGroupFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ExpandableListView.OnChildClickListener {
    public List cachedGroups = new ArrayList();
    /**
     * Maps place id to a ParamMap of group id to GroupInfo. The adapter is built on this same
     * object, so code mutates it in place and then calls notifyDataSetChanged.
     */
    ParamMap groupsByKey = new ParamMap();
    /**
     * Index of the first group requested. reloadFromStart sets it to 0 and loadNextPage adds
     * pageSize each time (0, 10, 20, ...). A value of 0 also tells the result task to clear the
     * buckets and scroll to the top.
     */
    int offset = 0;
    private int pageSize = 10;
    /**
     * True while a full reload is pending. reloadFromStart, scrollToTopAndRefresh and
     * SearchPanelLayoutListener set it, and both result tasks clear it. While it is true,
     * loadNearbyGroups leaves the footer hidden.
     */
    boolean loading = false;
    /**
     * Set by NearbyGroupsLoadedTask from whether a page was non-empty; ScrollEndHandler requests
     * another page only while it is true.
     */
    boolean hasMore = false;
    /**
     * Download keys that already have a GroupSearchDownloadTask listener, filled by
     * NearbyGroupAdapterListener.
     */
    List searchKeywords = new ArrayList();
    public int firstVisible;
    public int lastVisible;
    ExpandableListView groupListView;
    RelativeLayout contentLayout;
    private RelativeLayout rootLayout;
    GroupListAdapter2 adapter;
    private View loadingView;
    LinearLayout loadLayout;
    private RelativeLayout searchEntryLayout;
    private RelativeLayout searchPanelLayout;
    private EditText searchEditText;
    private TouchEventRelativeLayout searchCancelLayout;
    private TouchEventRelativeLayout searchHintLayout;
    private RelativeLayout searchBelowLayout;
    private TextView searchHintText;
    private TextView searchedText;
    private RelativeLayout searchedBackgroundLayout;
    private RuntimeStorage locationManager = RuntimeStorage.getInstance();
    /**
     * Coordinates are copied from locationManager only when both are null, so later loads keep the
     * first values read.
     */
    private Double longitude;
    private Double latitude;
    private Activity hostActivity;
    private Context hostContext;
    RefreshLayout refreshLayout;
    private View searchHeaderView;
    private boolean hasLoaded = false;

    public NearbyGroupFragment(BaseApplication baseApplication,
                               Activity activity, Context context) {
        super(baseApplication, activity, context);
        this.hostActivity = activity;
        this.hostContext = context;
    }

    /**
     * Sends one page request with the current coordinates, offset and pageSize;
     * NearbyGroupsResultHandler receives the result.
     */
    private void loadNearbyGroups() {
        if (!loading) {
            // Only a next-page load, which leaves loading false, shows the footer; full reloads
            // rely on the refresh spinner instead.
            loadLayout.setVisibility(View.VISIBLE);
        }
        FlurryEvents.logLookUpNearbyGroupList(offset, pageSize);
        Command command = new Command("IContactGroupModule", "getNearbyContactGroups", latitude,
                longitude, offset, pageSize);
        command.addCallback(new NearbyGroupsResultHandler(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Reads the on-disk cache into a flat map of group id to GroupInfo, which initListener later
     * buckets by place id. A missing path or a directory gives an empty map.
     */
    private static ParamMap loadCachedGroups() {
        String str = AppUtils.getCachePath("CacheData/NearbyGroup");
        ParamMap paramMap = new ParamMap();
        File file = new File(str);
        try {
            if ((file.exists()) && (file.isFile())) {
                String strFileContent = AppUtils.readFileToString(file);
                JSONArray groupsArray = new JSONObject(strFileContent).getJSONArray("groups");
                for (int i = 0; i < groupsArray.length(); i++) {
                    JSONObject json = groupsArray.getJSONObject(i);
                    // Entries that carry a dirty key are skipped, whatever its value.
                    if (!json.has("dirty")){
                        GroupInfo localGroupInfo = new GroupInfo();
                        localGroupInfo.fromJson(json);
                        paramMap.put(localGroupInfo.getId(), localGroupInfo);
                    }
                }
            }
        }
        catch (JSONException e){
            // On malformed JSON the error is printed, and the groups parsed before it are still
            // returned.
            e.printStackTrace();
        }
        return paramMap;
    }

    /**
     * Looks up the views and builds the header and footer; the list stays invisible until
     * initListener or a loaded page shows it.
     */
    @Override
    protected final void initView() {
        contentLayout = ((RelativeLayout) findView(R.id.fragment_nearbygroup_layout));
        rootLayout = ((RelativeLayout) findView(R.id.nearbygroup_rootlayout));
        groupListView = ((ExpandableListView) findView(R.id.nearby_group_list));
        groupListView.setVisibility(View.INVISIBLE);
        refreshLayout = ((RefreshLayout) findView(R.id.nearbygroup_swipe_refresh_listview));
        searchHeaderView = LayoutInflater.from(hostContext).inflate(R.layout.nearby_group_header_search_layout, null);
        loadingView = new LoadingView(hostContext);
        loadLayout = ((LinearLayout) loadingView.findViewById(R.id.load_layout));
        loadLayout.setVisibility(View.GONE);
        // The header and footer are added here, before initData sets the adapter. The header holds
        // the search entry and the footer holds loadLayout.
        groupListView.addHeaderView(searchHeaderView);
        groupListView.addFooterView(loadingView);
        searchEntryLayout = ((RelativeLayout) searchHeaderView.findViewById(R.id.nearbygroup_search_layout));
        // The search panel is inflated detached. onClick adds it to rootLayout and the dismiss
        // paths remove it, so isShown tells whether it is open.
        searchPanelLayout = ((RelativeLayout) LayoutInflater.from(hostContext).inflate(R.layout.nearby_group_search_layout, null));
        searchEditText = ((EditText) searchPanelLayout.findViewById(R.id.group_searchlayout_edittext));
        searchCancelLayout = ((TouchEventRelativeLayout) searchPanelLayout.findViewById(R.id.group_searchlayout_cancellayout));
        searchHintLayout = ((TouchEventRelativeLayout) searchPanelLayout.findViewById(R.id.search_hint_layout));
        searchBelowLayout = ((RelativeLayout) searchPanelLayout.findViewById(R.id.search_backgound_below_search));
        searchHintText = ((TextView) searchPanelLayout.findViewById(R.id.search_hint_layout_textview));
        searchedText = ((TextView) searchPanelLayout.findViewById(R.id.searched_textview));
        searchedBackgroundLayout = ((RelativeLayout) searchPanelLayout.findViewById(R.id.searched_backgound_layout));
    }

    /**
     * Only onTextChanged reacts to edits; the other two TextWatcher callbacks are empty.
     */
    @Override
    public final void afterTextChanged(Editable editable) {}

    /**
     * Wires every listener and the adapter, so it depends on the views set in initView.
     */
    @Override
    protected final void initData() {
        // A null indicator removes the expand arrows, which fits GroupClickBlocker keeping groups
        // from being toggled by tap.
        groupListView.setGroupIndicator(null);
        searchEntryLayout.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        searchCancelLayout.setOnClickListener(this);
        searchHintLayout.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        searchedBackgroundLayout.setOnClickListener(this);
        searchBelowLayout.setOnClickListener(this);
        adapter = new GroupListAdapter2(hostContext, groupsByKey);
        adapter.setListener(new NearbyGroupAdapterListener(this));
        groupListView.setAdapter(adapter);
        // Fires after the first layout to show the refresh spinner before any data arrives.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SearchPanelLayoutListener(this));
        groupListView.setOnGroupClickListener(new GroupClickBlocker(this));
        refreshLayout.setOnRefreshListener(new RefreshStartListener2(this));
        refreshLayout.setTriggerCallback(new ScrollEndHandler(this));
        refreshLayout.setScrollListener(new ScrollPositionHandler(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        groupListView.setOnChildClickListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start,
                                        int count, int after) {}

    @Override
    protected final void initListener() {
        LocationHelper locationHelper = LocationHelper.getInstance();
        Integer locationState = locationHelper.state;
        // Locating starts unless the helper's state is already 1; a null state also starts it.
        if (locationState == null || locationState.intValue() != 1) {
            locationHelper.startLocate();
        }
        // Show the cached groups before the first page is loaded
        if (this.offset == 0) {
            hasMore = false;
            groupListView.setVisibility(View.VISIBLE);
            ParamMap paramMap = loadCachedGroups();
            // Cached groups are bucketed the same way NearbyGroupsLoadedTask does it, by place id
            // and then group id, so the first page at offset 0 can clear and replace them.
            for (int i = 0; i < paramMap.size(); i++) {
                GroupInfo groupInfo = (GroupInfo) paramMap.valueAt(i);
                String str = groupInfo.getPlaceId();
                ParamMap groupMap = (ParamMap) groupsByKey.get(str);
                if (groupMap == null) {
                    groupMap = new ParamMap();
                    groupsByKey.put(str, groupMap);
                }
                groupMap.put(groupInfo.getId(), groupInfo);
            }
            // Every bucket is expanded because group clicks are consumed and cannot open them.
            for (int i = 0; i < groupsByKey.size(); i++) {
                groupListView.expandGroup(i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restarts paging at offset 0 as a full reload. loading is set first, so the footer stays
     * hidden and the result task clears the old buckets.
     */
    public final void reloadFromStart() {
        loading = true;
        offset = 0;

        if ((latitude == null) && (longitude == null)) {
            latitude = locationManager.getLongitude();
            longitude = locationManager.getLatitude();
        }
        Integer.valueOf(offset);
        Integer.valueOf(pageSize);
        loadNearbyGroups();
    }

    /**
     * Advances offset by one page before requesting, e.g. from 10 to 20. loading is left as it is,
     * so the footer shows while the page loads.
     */
    public final void loadNextPage() {
        offset += pageSize;
        if ((latitude == null) && (longitude == null)) {
            latitude = locationManager.getLongitude();
            longitude = locationManager.getLatitude();
        }
        Integer.valueOf(offset);
        Integer.valueOf(pageSize);
        loadNearbyGroups();
    }

    /**
     * Hides the keyboard, then opens SearchGroupActivity with the typed text under the key extra;
     * empty text only hides the keyboard.
     */
    public final void submitSearch() {
        AppUtils.hideKeyboardFromEditText(searchEditText);
        String searchContent = searchEditText.getText().toString();
        if (searchContent.length() != 0) {
            Intent intent = new Intent(hostContext, SearchGroupActivity.class);
            intent.putExtra("key", searchContent);
            startActivity(intent);
        }
    }

    /**
     * Closes the search panel and returns true if it is on screen. It returns false and changes
     * nothing when the panel is not shown, so a caller can tell whether anything was closed.
     */
    public final boolean hideSearchPanel() {
        boolean bool;
        if (searchPanelLayout.isShown()) {
            AppUtils.hideKeyboardFromEditText(searchEditText);
            searchEditText.setText(null);
            searchHintText.setText(null);
            searchHintLayout.setVisibility(View.GONE);
            searchBelowLayout.setVisibility(View.GONE);
            rootLayout.removeView(searchPanelLayout);
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    public final GroupListAdapter2 getAdapter() {
        return adapter;
    }

    /**
     * Shows the spinner, marks a full reload and jumps to the first row. It then reloads through
     * ReloadFirstPageTask after 500 ms, on a Handler bound to the calling thread's looper.
     */
    public final void scrollToTopAndRefresh() {
        refreshLayout.setRefreshing(true);
        loading = true;
        groupListView.setSelection(0);

        new Handler().postDelayed(new ReloadFirstPageTask(this), 500L);
    }

    /**
     * Opens the group profile with the expandable list positions, not group ids, as extras;
     * returning false leaves the click unconsumed.
     */
    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view,
                                      int paramInt1, int paramInt2, long paramLong) {
        Intent intent = new Intent(this.hostActivity,ContactGroupProfileActivity.class);
        intent.putExtra("groupPosition", paramInt1);
        intent.putExtra("childPosition", paramInt2);
        ActivityTracker.getInstance().startTrackedActivity(this.hostActivity, intent);
        return false;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // The entry adds the panel only when it is not already shown, so repeated taps do not
            // add it twice.
            case R.id.nearbygroup_search_layout:
                if (!searchPanelLayout.isShown()) {
                    FlurryEvents.logSearchGroup("param_public_from_NearbyGroupList");
                    rootLayout.addView(this.searchPanelLayout);
                    searchEditText.requestFocus();
                    AppUtils.showKeyboard(searchEditText);

                }

                break;
            // This case, the cancel layout and the below-search layer all dismiss the panel the
            // same way. Clearing the text also fires onTextChanged with empty content.
            case R.id.searched_backgound_layout:
                searchEditText.setText(null);
                searchHintLayout.setVisibility(View.GONE);
                searchBelowLayout.setVisibility(View.GONE);
                AppUtils.hideKeyboardFromEditText(searchEditText);
                rootLayout.removeView(searchPanelLayout);

                break;
            case R.id.group_searchlayout_edittext:
                searchEditText.requestFocus();
                AppUtils.showKeyboard(searchEditText);

                break;
            case R.id.group_searchlayout_cancellayout:
                searchEditText.setText(null);
                searchHintLayout.setVisibility(View.GONE);
                searchBelowLayout.setVisibility(View.GONE);
                AppUtils.hideKeyboardFromEditText(searchEditText);
                rootLayout.removeView(searchPanelLayout);

                break;
            // Tapping the hint row submits the search, like the keyboard search action does.
            case R.id.search_hint_layout:
                submitSearch();

                break;
            case R.id.search_backgound_below_search:
                searchEditText.setText(null);
                searchHintLayout.setVisibility(View.GONE);
                searchBelowLayout.setVisibility(View.GONE);
                AppUtils.hideKeyboardFromEditText(searchEditText);
                rootLayout.removeView(searchPanelLayout);
                break;
            default:
                break;
        }
    }

    /**
     * The layout is inflated into the inherited rootView before delegating, and the view handed
     * back is whatever the superclass returns.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                   Bundle bundle) {

        rootView = layoutInflater.inflate(R.layout.fragment_nearbygroup, viewGroup, false);

        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    /**
     * Switches between two states based on the field's full text. Non-empty text shows the hint
     * row and the layer below it and echoes the text. Empty text shows the searched background
     * instead and clears the echo.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before,
                                    int count) {
        String searchContent = searchEditText.getText().toString();
        if (searchContent.length() != 0) {
            searchHintLayout.setVisibility(View.VISIBLE);
            searchBelowLayout.setVisibility(View.VISIBLE);
            searchedBackgroundLayout.setVisibility(View.GONE);
            searchedText.setText(searchContent);
        } else if (searchContent.length() == 0) {
            searchedBackgroundLayout.setVisibility(View.VISIBLE);
            searchHintLayout.setVisibility(View.GONE);
            searchBelowLayout.setVisibility(View.GONE);
            searchedText.setText(null);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the fragment becomes visible it reloads from offset 0, which reads the
        // coordinates and keeps the footer row untouched.
        if ((isVisibleToUser) && (!hasLoaded)) {
            hasLoaded = true;
            Integer.valueOf(offset);
            Integer.valueOf(pageSize);
            reloadFromStart();
        }
    }
}
