/*
 * Lists nearby places fetched page by page through the IContactGroupModule command and returns the
 * tapped place to the host activity. initData reads the locale, the current place id from the host
 * tab activity and the stored coordinates, then wires the adapter, item clicks, pull-to-refresh
 * and load-more; initListener starts the first request. requestLocations sends the coordinates,
 * the locale, the constant 3 and the page token. On success it stores the next token and posts a
 * task that clears the list for a first page and merges the new places through addLocations.
 * locationMap is the store behind LocationAdapter, and view updates are posted through
 * TalentApplication.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.Place;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TriggerCallback;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

import java.util.Set;

/**
 * 邻近地点列表
 */
public final class GroupMembersFragment extends BaseFragment {
    private String locale;

    private String country;

    public BaseApplication application;

    private Activity hostActivity;

    private ListView listView;

    private LocationAdapter locationAdapter;

    private RefreshLayout refreshLayout;

    private RelativeLayout rootLayout;

    /**
     * Shared runtime store that supplies the coordinates read in initData.
     */
    private RuntimeStorage storage = RuntimeStorage.getInstance();

    /**
     * The host's current place id; a listed place with the same id is marked as current.
     */
    private String placeId;

    private View loadingView;

    private Double longitude;
    private Double latitude;

    private boolean loading = false;

    /**
     * Continuation token for the next page; null means the next request fetches the first page.
     */
    private String pageToken;

    /**
     * locationMap holds LocationViewModel entries keyed by place id and backs the adapter;
     * locations and response hold the latest reply.
     */
    ParamMap locationMap = new ParamMap();
    ParamMap locations = new ParamMap();
    ParamMap response = new ParamMap();

    public GroupMembersFragment(BaseApplication application, Activity context, Context applicationContext) {
        super(application, context, applicationContext);
        hostActivity = context;
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findView(R.id.fragment_create_group_location_layout);
        listView = (ListView) findView(R.id.location_list_view);
        refreshLayout = (RefreshLayout) findView(R.id.swipe_refresh_listview);
    }

    public void addLocations(ParamMap locations) {
        // A null map returns before the posted reset, so the refresh and load-more indicators stay
        // as they were.
        if (locations == null) {
            return;
        }
        Set<String> keys = locations.keySet();
        for (String key : keys) {
            Place n = new Place();
            n = (Place) locations.get(key);
            String name = n.getName();
            Double lng = n.getLng();
            Double lat = n.getLat();
            String vicinity = n.getVicinity();
            boolean isCurrent = false;
            if (placeId != null && placeId.equals(n.getPlaceId())) {
                isCurrent = true;
            }
            LocationViewModel model = new LocationViewModel(name, lng, lat, n.getPlaceId(), vicinity, isCurrent);
            // Keyed by place id, so a place that comes back again replaces its entry instead of
            // adding a second row.
            locationMap.put(n.getPlaceId(), model);
        }
        // View updates go into a posted task instead of running here, because callers may reach
        // this from a worker thread.
        TalentApplication.post(new TaskHandler() {
            public void handle() {
                refreshLayout.setRefreshing(false);
                locationAdapter.notifyDataSetChanged();
                listView.removeFooterView(loadingView);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    protected void initData() {
        // Builds a language-country tag such as "en-US" for the search request.
        locale = getResources().getConfiguration().locale.getLanguage();
        country = getResources().getConfiguration().locale.getCountry();
        locale += "-" + country;
        // The cast needs the host to be a CreateGroupSelectLocationTabActivity.
        placeId = ((CreateGroupSelectLocationTabActivity) getActivity()).getPlaceId();
        pageToken = null;
        longitude = storage.getLongitude();
        latitude = storage.getLatitude();
        locationAdapter = new LocationAdapter(application, hostActivity, locationMap);
        loadingView = new LoadingView(hostActivity);
        // listView, refreshLayout and rootLayout come from initView, so initView must have run
        // before this method.
        listView.setAdapter(locationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or past the data size, such as a loading footer row, are ignored.
                if (locationMap.size() > i) {
                    // Reaches the radio button by child indices, so this depends on the row layout
                    // keeping it as the first child of the second child of the first child.
                    ViewGroup parent = (ViewGroup) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(1);
                    RadioButton btn = (RadioButton) parent.getChildAt(0);
                    btn.setChecked(true);

                    // getAt(i) relies on the map's entry order matching the adapter's row order.
                    LocationViewModel model = (LocationViewModel) locationMap.getAt(i);
                    Intent intent = new Intent(hostActivity, CreateGroupSelectLocationActivity.class);
                    Place loc = new Place();
                    loc.setLat(model.getLat());
                    loc.setLng(model.getLng());
                    loc.setName(model.getName());
                    loc.setPlaceId(model.getPlaceId());
                    loc.setVicinity(model.getVicinity());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("location", loc);
                    intent.putExtras(bundle);
                    // The chosen place goes back as a Serializable "location" extra with
                    // RESULT_LOCATION_SELECTED, and the host then finishes.
                    hostActivity.setResult(CreateGroupSelectLocationActivity.RESULT_LOCATION_SELECTED, intent);
                    hostActivity.finish();
                }
            }
        });

        refreshLayout.setLoadListener(new TriggerCallback() {
            @Override
            public void onTrigger() {
                // Load-more keeps the current token, so it asks for the following page.
                requestLocations();
            }
        });

        refreshLayout.setRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the token first, so the reply is handled as a first page.
                reload();
            }
        });

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the refresh indicator is switched on once, after the first
                // layout pass.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    protected void initListener() {
        requestLocations();
    }

    public void reload() {
        pageToken = null;
        requestLocations();
    }

    public void requestLocations() {
        Command cmd = new Command("IContactGroupModule", "searchNearbyLocations", longitude, latitude, locale, 3,
                pageToken);
        cmd.addCallback(new CommandCallback() {
            public void onCommandResult(CommandResult result) {
                switch (result.getCode()) {
                    case CommandResultType.SUCCESS:
                        // Read before pageToken is overwritten below. A request sent with a null
                        // token (first load or reload) clears the list; one sent with a token
                        // appends to it.
                        final boolean firstPage = pageToken == null;
                        response = (ParamMap) result.getValue();
                        // A reply without "pageToken" keeps the old token, and one without
                        // "locations" reuses the previous locations map.
                        if (response.containsKey("pageToken")) {
                            pageToken = (String) response.get("pageToken");
                        }
                        if (response.containsKey("locations")) {
                            locations = (ParamMap) response.get("locations");
                        }
                        // Final copy for the posted task, since a later reply may replace the
                        // locations field before the task runs.
                        final ParamMap newLocations = locations;
                        TalentApplication.post(new TaskHandler() {
                            @Override
                            public void handle() {
                                if (firstPage) {
                                    locationMap.clear();
                                }
                                addLocations(newLocations);
                                locationAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case CommandResultType.FAILURE:
                        TalentApplication.post(new TaskHandler() {
                            @Override
                            public void handle() {
                                // On failure only the indicators and footer are reset; the list
                                // keeps its entries.
                                listView.removeFooterView(loadingView);
                                refreshLayout.setRefreshing(false);
                                refreshLayout.setLoading(false);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        CommandCenter.getInstance().executeAsync(cmd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contant_group_location, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
