/*
 * Shows contact groups that match a keyword passed in the key extra. searchGroups sends a
 * searchContactGroups command to IContactGroupModule with the keyword, offset and pageSize, and
 * SearchGroupResultHandler receives the result. The list adapter is built over the public params
 * map. Clicking a row opens ContactGroupProfileActivity with only that row's position.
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

public class SearchGroupActivity extends SlidingActivity implements AdapterView.OnItemClickListener {
    public ParamMap params = new ParamMap();
    public GroupListAdapter4 adapter;
    private ListView listView;
    public TopBarView topBar;
    RelativeLayout noResultLayout;
    private String keyword;
    RelativeLayout rootLayout;
    RefreshLayout refreshLayout;
    /**
     * Paging window read by searchGroups at call time: the first request asks for 10 results from
     * offset 0, and later calls send whatever values these hold then.
     */
    Integer offset = 0, pageSize = 10;
    public Context context = this;


    /**
     * Only sends the download command; nothing in this method waits for it to finish.
     */
    public static void startDownload(String path) {
        Command command = new Command("IDownloadModule",
                "download", path);
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Registers a GroupListSubscriber on the EventBus for download events of the given path; it
     * starts no download itself, which is startDownload's job.
     */
    public final void requestDownload(String path) {
        EventBus invoker = EventBus.getInstance();
        invoker.register(new GroupListSubscriber(this, invoker, invoker), "download", path);
    }

    public final void searchGroups() {
        Command command = new Command("IContactGroupModule",
                "searchContactGroups", keyword, offset, pageSize);
        command.addCallback(new SearchGroupResultHandler(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchgroup);

        initView();
        initData();

        // The keyword is read after the list is set up and is shown in the title before the first
        // page is requested; key abc gives Search"abc".
        keyword = getIntent().getStringExtra("key");
        this.topBar.setTitle("Search" + "\"" + keyword + "\"");
        searchGroups();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intentContactGroupDetail = new Intent(SearchGroupActivity.this,
                ContactGroupProfileActivity.class);
        // Only the row position goes into the intent.
        intentContactGroupDetail.putExtra("position", position);
        ActivityTracker.getInstance().startTrackedActivity(this, intentContactGroupDetail);
    }

    @Override
    protected final void initData() {
        topBar.leftFirstIcon = new SearchGroupFinishListener(this);
        listView.setOnItemClickListener(this);
        // The adapter is built over params, the same map this activity exposes publicly.
        adapter = new GroupListAdapter4(context, params);
        adapter.setCallback(new SearchGroupKeywordListener(this));
        listView.setAdapter(adapter);
        // Pull-to-refresh stays disabled; reaching the end of the list loads the next page.
        refreshLayout.setEnabled(false);
        // SearchGroupLayoutListener is called on every global layout pass of the root view.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SearchGroupLayoutListener(this));

        // refreshLayout reports its trigger through SearchGroupLoadMoreListener.
        refreshLayout.setTriggerCallback(new SearchGroupLoadMoreListener(this));

    }

    @Override
    protected final void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.searchgroup_listview_refreshlayout);
        listView = (ListView) findViewById(R.id.searchgroup_listview);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_searchgroup_rootlayout);
        noResultLayout = (RelativeLayout) findViewById(R.id.searchgroup_no_result_layout);

        topBar = (TopBarView) findViewById(R.id.search_group_activity_topbar);
    }
}
