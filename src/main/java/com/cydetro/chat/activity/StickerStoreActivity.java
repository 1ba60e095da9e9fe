package com.cydetro.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.adapter.StickerStoreAdapter;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.util.Objects;

/**
 * The sticker store: suits offered by the server, a page at a time, each row with its cover and a
 * download view that follows the suit's download. Opened from the Me tab and the chat sticker
 * panel; its top bar leads to "my stickers".
 */
public class StickerStoreActivity extends SlidingActivity {

    Context context = this;
    View contentView;
    RelativeLayout loadingView;
    public TopBarView topBar;
    RefreshLayout refreshLayout;
    /** The refresh frame of the list: the result tasks end its refresh and load-more. */
    RefreshLayout listView;
    private ListView stickerListView;
    View loadMoreView;
    View progressView;
    StickerStoreAdapter adapter;
    ParamMap stickers = new ParamMap();
    /** A pull reloads page one in place of the list; a load-more page is merged into it. */
    boolean isReload = true;
    boolean hasMore = true;
    int offset = 0;
    int pageSize = 20;
    int firstVisiblePosition;
    int lastVisiblePosition;
    private EventListener stickerListener;

    // Maps a sticker event to a row update: 0 started, 1 downloading, 2 failed, 3 finished, -1 other
    static int getDownloadState(Event event) {
        String[] parts = event.getArgs();
        int state = -1;
        if (parts.length == 3 && parts[0].equals("sticker")) {
            if (parts[1].equals("downloadstart")) {
                state = 0;
            }
            if (parts[1].equals("download")) {
                state = 1;
            }
            if (parts[1].equals("downloadfailed")) {
                state = 2;
            }
            if (parts[1].equals("downloadfinish")) {
                state = 3;
            }
        }
        return state;
    }

    static void showLoadError() {
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }

    /** A download asked for with no network. */
    static void showNoNetworkTip() {
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
    }

    static void refreshStickers(StickerStoreActivity activity) {
        activity.isReload = true;
        activity.offset = 0;
        activity.loadStickers();
    }

    static void loadMoreStickers(StickerStoreActivity activity) {
        activity.isReload = false;
        activity.offset = activity.stickers.size();
        activity.progressView.setVisibility(View.VISIBLE);
        activity.loadStickers();
    }

    final void loadStickers() {
        Command command = new Command("IStickerModule", "getStickerSuitsFromStore", offset, pageSize);
        command.addCallback(new StickerStoreCommandCallback(this));
        CommandCenter.getInstance().executeAsync(command);
    }

    @Override
    protected final void initView() {
        contentView = findViewById(R.id.sticker_store_rootlayout);
        loadingView = (RelativeLayout) contentView;
        topBar = (TopBarView) findViewById(R.id.sticker_store_activity_topbar);
        refreshLayout = (RefreshLayout) findViewById(R.id.sticker_store_refreshlayout);
        listView = refreshLayout;
        stickerListView = (ListView) findViewById(R.id.sticker_store_listview);
        LoadingView footer = new LoadingView(this);
        loadMoreView = footer;
        progressView = footer.findViewById(R.id.load_layout);
        stickerListView.addFooterView(footer);
        adapter = new StickerStoreAdapter(this, stickers);
        stickerListView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        topBar.leftFirstIcon = new StickerStoreCloseListener(this);
        topBar.rightFirstIcon = new StickerStoreMyStickersListener(this);
        adapter.actionListener = new StickerStoreItemActionListener(this);
        adapter.downloadListener = new StickerStoreCoverDownloadListener(this);
        stickerListView.setOnItemClickListener(new StickerStoreItemClickListener(this));
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new StickerStoreLayoutListener(this));
        refreshLayout.setRefreshListener(new StickerStoreRefreshListener(this));
        refreshLayout.setTriggerCallback(new StickerStoreLoadingListener(this));
        refreshLayout.setScrollListener(new StickerStoreScrollListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);
        initView();
        initData();
        // Brings the local list of my suits in line with the server, so each row's state is true.
        Command sync = new Command("IStickerModule", "getMyStickers", true);
        sync.addCallback(new StickerStoreLoadCallback(this));
        CommandCenter.getInstance().executeAsync(sync);
        loadStickers();
        EventBus eventBus = EventBus.getInstance();
        stickerListener = new StickerStoreEventDispatcher(this, Objects.requireNonNull(eventBus));
        eventBus.register(stickerListener, "sticker");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from my stickers, where suits may have been removed.
        if (requestCode == 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stickerListener != null) {
            EventBus.getInstance().unregister(stickerListener);
        }
    }
}
