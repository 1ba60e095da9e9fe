/*
 * Lets the user reorder their sticker suits in a drag-sort list. onCreate inflates the layout,
 * initView finds the list and the top bar and adds a header row, and initData attaches the close
 * and save actions and the sort-change listener. The suits are then fetched with a blocking
 * getMyStickers dispatch and shown through StickerSortAdapter, whose download listener points back
 * at this activity.
 */
package com.cydetro.chat.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;
import com.cydetro.chat.adapter.StickerSortAdapter;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.draglistview.DragSortListView;
import com.cydetro.chat.view.draglistview.SortChangeListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

public class MyStickerSortActivty extends SlidingActivity {
    StickerSortAdapter stickerAdapter;
    private DragSortListView sortListView;
    private SortChangeListener dragListener;
    RelativeLayout rootLayout;
    /**
     * Starts as an empty map, so it is never null even when the fetch doesn't reach case 1.
     */
    ParamMap myStickers = new ParamMap();
    private View headerView;
    public TopBarView topBar;

    @Override
    protected final void initView() {
        this.sortListView = (DragSortListView) this.findViewById(R.id.mysticker_sort_drag_listview);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.activity_mysticker_sort_rootlayout);
        // Inflated without a parent, so the root layout params of the header are not applied.
        this.headerView = LayoutInflater.from(this).inflate(R.layout.mysticker_sort_header_layout, null);
        // The header is added before the adapter is set in onCreate.
        this.sortListView.addHeaderView(headerView);
        this.topBar = (TopBarView)this.findViewById(R.id.sticker_sort_activity_topbar);
    }

    @Override
    protected final void initData() {
        topBar.leftFirstIcon = new StickerSortCloseListener(this);
        topBar.rightFirstIcon = new StickerSortSaveAction(this);
        this.dragListener = new StickerSortDragListener(this);
        this.sortListView.setSortChangeListener(dragListener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mysticker_sort);
        // initData uses topBar and sortListView, so initView must run first.
        this.initView();
        this.initData();
        Command command = new Command("IStickerModule", "getMyStickers", false);
        CommandResult result = CommandCenter.getInstance().dispatch(command);
        // The status code is used 1-based as an index into the lookup table.
        switch (CommandTypeTables.commandTypeOrdinals[result.getCode() - 1]) {
            // Only case 1 builds and attaches the adapter; in any other case, the list shows only
            // its header.
            case 1:
                this.myStickers = (ParamMap) result.getValue();
                this.stickerAdapter = new StickerSortAdapter(this, this.myStickers);
                this.stickerAdapter.listener=new StickerStoreDownloadListener(this);
                this.sortListView.setAdapter(stickerAdapter);
            default:
        }
    }
}
