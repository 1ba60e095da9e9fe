/*
 * Lists the user's own stickers and keeps the list current through the sticker module and sticker
 * events. onCreate loads the list synchronously and builds the adapter only when the result code
 * maps to success, then subscribes one listener to "sticker" events, which onDestroy removes.
 * onResume and loadMyStickers request the list again asynchronously through callbacks, and a
 * tapped row opens that sticker's detail page.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.MyStickerAdapter;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.util.Objects;

public class MyStickerActivity extends SlidingActivity implements AdapterView.OnItemClickListener {
    public TopBarView topBar;
    RelativeLayout emptyLayout;
    RefreshLayout refreshLayout;
    MyStickerAdapter stickerAdapter;
    ParamMap stickerList;
    private ListView stickerListView;
    private EventListener stickerListener;

    public MyStickerActivity() {
        stickerList = new ParamMap();
    }

    // Maps a sticker event to its download state: 0 none or started, 1 downloading, 2 failed, 3 finished
    static int getDownloadState(Event event) {
        String[] parts = event.getPath();
        int state;
        // Only three-part paths are classified; any other length gives 0. Example: a path of
        // sticker, downloadfailed and a third part gives 2, and a second part of downloadstart
        // gives 0.
        if (parts.length == 3) {
            if (parts[0].equals("sticker") && parts[1].equals("downloadstart")) {}
            state = parts[0].equals("sticker") && parts[1].equals("download") ? 1 : 0;
            if (parts[0].equals("sticker") && parts[1].equals("downloadfailed")) {
                state = 2;
            }
            if (parts[0].equals("sticker") && parts[1].equals("downloadfinish")) {
                state = 3;
            }
        } else {
            state = 0;
        }
        return state;
    }

    /**
     * Only finds views; initData attaches listeners to them, so it must run afterwards.
     */
    @Override
    protected final void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.mysticker_refreshlayout);
        stickerListView = (ListView)findViewById(R.id.mysticker_listview);
        emptyLayout = (RelativeLayout)findViewById(R.id.activity_mysticker_rootlayout);
        topBar = (TopBarView) findViewById(R.id.my_sticker_activity_topbar);
    }

    @Override
    protected final void initData() {
        stickerListView.setOnItemClickListener(this);
        refreshLayout.setRefreshListener(new StickerRefreshListener(this));
        topBar.leftFirstIcon = new StickerBackListener(this);
        topBar.rightFirstIcon = new StickerSortClickListener(this);
    }

    /**
     * Passes true to getMyStickers, unlike onCreate and onResume, which pass false;
     * StickerListCommandCallback receives the result.
     */
    public final void loadMyStickers() {
        Command command = new Command("IStickerModule", "getMyStickers", true);
        command.addCallback(new StickerListCommandCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                // Reloads only on RESULT_OK with need_refresh set, turning the refresh indicator
                // on before the asynchronous load starts.
                if (resultCode == RESULT_OK) {
                    if (data.getBooleanExtra("need_refresh", false)) {
                        refreshLayout.setRefreshing(true);
                        loadMyStickers();
                    }
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_mysticker);

        this.initView();
        this.initData();

        // dispatch returns the result directly, so the list is filled while onCreate is still
        // running.
        Command command = new Command("IStickerModule", "getMyStickers", false);
        CommandResult commandResult = CommandCenter.getInstance().dispatch(command);

        // Entry 1 of the status map means the stickers were loaded
        switch (CommandResultCodeMap.codes[commandResult.getCode() - 1]) {
            // Any other status leaves stickerAdapter unset and the list without an adapter.
            case 1: {
                this.stickerList = (ParamMap) commandResult.getValue();
                this.stickerAdapter = new MyStickerAdapter(this, stickerList);
                this.stickerAdapter.listener = new StickerItemActionListener(this);
                stickerListView.setAdapter(this.stickerAdapter);
                break;
            }
            default:
                break;
        }
        // Subscribe to sticker events
        EventBus eventBus = EventBus.getInstance();
        // The null check keeps one subscription per activity; the same listener is unsubscribed in
        // onDestroy.
        if (stickerListener == null) {
            stickerListener = new StickerDownloadProgressTask(this, Objects.requireNonNull(eventBus));
            eventBus.subscribe(stickerListener, "sticker");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stickerListener != null) {
            EventBus eventBus = EventBus.getInstance();
            eventBus.unsubscribe(stickerListener);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The clicked position goes straight to getItem; a null item opens nothing.
        StickerInfo sticker = (StickerInfo) stickerAdapter.getItem(position);
        if (sticker != null) {
            String stickerName = sticker.getStickerName();
            Intent intent = new Intent(this, StickerDetailPageActivity.class);
            intent.putExtra("sticker_name", stickerName);
            ActivityTracker.getInstance().startTrackedActivity(this, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so at start the list is requested twice: once
        // synchronously and once here.
        Command command = new Command("IStickerModule", "getMyStickers", false);
        command.addCallback(new StickerCommandCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }
}
