/*
 * Lists places near the device's stored coordinates so that one can be picked for a new group.
 * initData reads the locale and the earlier placeId from the hosting
 * CreateGroupSelectLocationTabActivity, gives LocationAdapter the locations map itself, and wires
 * the refresh, reload and layout listeners. initListener then starts the first search.
 * searchNearbyLocations sends an async command whose LocationPageListener callback leads to
 * onLocationsLoaded, which turns each Place into a LocationViewModel keyed by place id and hands a
 * ListRefresher to TalentApplication.execute to redraw the list.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.Place;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.util.Set;

/*地点列表：按当前坐标搜索附近的地点，供创建群组时选择*/
public final class CreateGroupLocationFragment extends BaseFragment {
    //列表数据适配器
    LocationAdapter adapter;

    /**
     * Kept from the constructor and used to build the LoadingView and the adapter.
     */
    Activity activity;

    //地点列表的根布局
    RelativeLayout locationLayout;

    //国家代码
    private String countryCode;

    //进行地点搜索的语言-国家代码
    private String localeTag;

    //运行时内存
    private RuntimeStorage settings = RuntimeStorage.getInstance();

    //listView
    private ListView listView;

    //数据加载中...
    LoadingView loadingView;

    public BaseApplication application;

    private Double longitude;
    private Double latitude;
    //之前已选的地点Id
    private String placeId;


    //列表显示的地点
    ParamMap locations = new ParamMap();

    ParamMap fetchedLocations = new ParamMap();

    //分页加载标识
    private boolean loaded = false;

    //下拉刷新布局
    RefreshLayout refreshLayout;

    //下一页token
    String pageToken;

    ParamMap response = new ParamMap();

    public CreateGroupLocationFragment(BaseApplication application,Activity activity,Context context){
        super(application, activity, context);
        this.activity=activity;
    }

    //初始化
    @Override
    protected final void initView() {
        locationLayout = (RelativeLayout)findView(R.id.fragment_create_group_location_layout);
        listView = (ListView) findView(R.id.location_list_view);
        loadingView = new LoadingView(activity);
        refreshLayout = (RefreshLayout)findView(R.id.swipe_refresh_listview);
    }

    //执行完initView方法后，执行initData
    @Override
    protected final void initData() {
        // Builds a language-country tag from the configured locale, e.g. "en" and "US" give
        // "en-US", which is sent as the search language.
        localeTag = getResources().getConfiguration().locale.getLanguage();
        countryCode = getResources().getConfiguration().locale.getCountry();
        localeTag = localeTag + "-" + countryCode;
        // The cast needs the host to be CreateGroupSelectLocationTabActivity; any other host
        // throws ClassCastException. The id read here decides which place is shown as selected.
        placeId = ((CreateGroupSelectLocationTabActivity)getActivity()).getPlaceId();
        // A null token asks for the first page of results.
        pageToken = null;
        // Coordinates are read only here, so later refresh() calls search around the same point
        // even if RuntimeStorage changes in the meantime.
        longitude = settings.getLongitude();
        latitude = settings.getLatitude();
        adapter = new LocationAdapter(application,activity,locations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LocationItemClickListener(this));

        refreshLayout.setRefreshListener(new RefreshListener(this));
        //无网络重新加载地点列表
        refreshLayout.setReloadCallback(new CreateGroupReloadCallback(this));

        locationLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutReloadListener(this));
    }

    @Override
    protected final void initListener() {
        searchNearbyLocations();
    }

    //重新搜索附近地点
    public final void refresh() {
        searchNearbyLocations();
    }

    //基于当前坐标搜索附近地点
    public final void searchNearbyLocations(){
        // Argument order is longitude, latitude, locale tag, the constant 1, then the page token.
        Command command = new Command("IContactGroupModule", "searchNearbyLocations", longitude, latitude, localeTag,1, pageToken);

        // The search result is not returned here; it comes back through LocationPageListener,
        // which leads to onLocationsLoaded.
        command.addCallback(new LocationPageListener(this));

        CommandCenter.getInstance().executeAsync(command);
    }

    //把搜索到的地点加入列表数据并刷新列表
    public final void onLocationsLoaded(ParamMap response){
        // A null response leaves the list as it is and skips the redraw.
        if(response != null){
            Set<String> locaKeys = (Set<String>) response.keySet();

            for(String locationKey:locaKeys){
                Place place = new Place();
                place = (Place)response.get(locationKey);
                String city = place.getName();
                Double longitude = place.getLng();
                Double latitude = place.getLat();
                String address = place.getVicinity();
                // This reads the field placeId, because the local of the same name is declared
                // only on the next line. For example, field "abc" and a place whose id is "abc"
                // give true. Moving this line below the local would compare the place with itself.
                boolean bselected = (placeId != null && placeId.equals(place.getPlaceId()));
                String placeId = place.getPlaceId();
                LocationViewModel newLocation = new LocationViewModel(city,longitude,latitude,placeId,address,bselected);
                // Keying by place id means a place returned again replaces its earlier row instead
                // of adding a duplicate.
                locations.put(place.getPlaceId(), newLocation);
            }
            //刷新列表
            TalentApplication.execute(new ListRefresher(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into rootView before the call to super.onCreateView, and its size
        // is set to wrap content in both directions.
        rootView = inflater.inflate(R.layout.fragment_contant_group_location, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
