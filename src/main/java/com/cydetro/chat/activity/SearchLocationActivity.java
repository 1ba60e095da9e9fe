/*
 * Shows the contact groups tied to one place, loaded page by page through the command center.
 * onCreate inflates the layout, then runs initView, which finds the views, then initData, which
 * wires the adapter and listeners to them. It then reads the place name and id from the intent
 * extras and fires the first load, whose result comes back asynchronously to
 * ContactGroupResultHandler. Tapping a row opens the group profile screen.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.createGroup.ContactGroupProfileActivity;
import com.cydetro.chat.adapter.GroupListAdapter4;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;

import java.util.Objects;

public class SearchLocationActivity extends SlidingActivity implements AdapterView.OnItemClickListener {

    RelativeLayout rootLayout;
    RefreshLayout refreshLayout;
    /**
     * The adapter is built over the same params map this activity keeps, and the list rows map
     * onto it by position.
     */
    public GroupListAdapter4 adapter;
    private ListView listView;
    private String placeId;
    String locationName;
    public TopBarView topBar;
    /**
     * These are passed unchanged into every load command. With the defaults, the first request
     * asks for page 0 with ten groups per page.
     */
    Integer page = 0;
    Integer pageSize = 10;
    public Context context = this;
    public ParamMap params = new ParamMap();

    /**
     * Queues an asynchronous download command for the given package name through the shared
     * command center and returns without waiting for a result.
     */
    public static void sendDownloadCommand(String packageName) {
        Command downloadCmd = new Command(
            "IDownloadModule",
            "download",
            packageName
        );
        CommandCenter.getInstance().executeAsync(downloadCmd);
    }

    @Override
    protected final void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.searchgroup_listview_refreshlayout);
        listView = (ListView) findViewById(R.id.searchgroup_listview);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_searchgroup_rootlayout);
        topBar = (TopBarView) findViewById(R.id.search_group_activity_topbar);
    }

    @Override
    protected final void initData() {
        topBar.leftFirstIcon = new SearchLocationFinishListener(this);

        listView.setOnItemClickListener(this);
        adapter = new GroupListAdapter4(context, params);
        adapter.setCallback(new SearchLocationKeywordListener(this));
        listView.setAdapter(adapter);
        // Each helper listener gets this activity, so it can reach the public adapter, topBar and
        // params, and call loadContactGroups.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLocationLayoutListener(this));
        refreshLayout.setOnRefreshListener(new SearchLocationRefreshListener(this));
        refreshLayout.setTriggerCallback(new SearchLocationLoadMoreListener(this));
    }

    public final void requestDownload(String code) {
        final EventBus eventBus = EventBus.getInstance();
        // Subscribes to "download" events keyed by the given code. requireNonNull makes a missing
        // bus instance fail here rather than inside the subscriber.
        eventBus.register(new LocationListSubscriber(this, Objects.requireNonNull(eventBus), eventBus), "download", code);
    }

    /**
     * 按地点分页加载群组
     */
    public final void loadContactGroups() {
        // placeId is null until onCreate has read the intent extra, so a load started before that
        // asks for a null place.
        Command loadCmd = new Command(
            "IContactGroupModule",
            "getContactGroupsByPlaceId",
            placeId,
            page,
            pageSize
        );
        loadCmd.addCallback(new ContactGroupResultHandler(this));
        CommandCenter.getInstance().executeAsync(loadCmd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchgroup);

        initView();
        initData();
        // The extras are read after initData, so nothing set up there can rely on placeId or
        // locationName. loadContactGroups runs last so that it sees placeId.
        locationName = getIntent().getStringExtra("location_name");
        placeId = getIntent().getStringExtra("location_placeid");
        loadContactGroups();
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(SearchLocationActivity.this, ContactGroupProfileActivity.class);
        // Only the tapped row position travels with the intent, not the group itself.
        intent.putExtra("position", position);
        ActivityTracker.getInstance().startTrackedActivity(SearchLocationActivity.this, intent);
    }

}
