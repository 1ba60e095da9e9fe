/*
 * Applies a moment-list command result on the UI thread. On success with a moments entry, it
 * merges the page into the fragment's map, sets hasMore and the load-layout visibility from the
 * returned count, redraws, applies any pending scroll once and arms the image preload. On failure
 * it stops paging and shows a toast. In every case the refresh and load spinners are switched off
 * at the end.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import chat.log.TaskHandler;

final class MomentLoadResultHandler implements TaskHandler {
    final CommandResult result;
    final MomentLoadCallback owner;

    MomentLoadResultHandler(MomentLoadCallback callback, CommandResult commandResult) {
        this.owner = callback;
        this.result = commandResult;
    }

    @Override
    public final void handle() {
        switch (result.getCode()) {
            case CommandResultType.SUCCESS: {
                ParamMap localParamMap1 = (ParamMap) this.result.getValue();
                // A success without a moments key changes nothing and only falls through to
                // stopping the spinners.
                if (localParamMap1.containsKey("moments")) {
                    ParamMap localParamMap2 = (ParamMap) localParamMap1.get("moments");
                    int i = (Integer) localParamMap1.get("momentCount");
                    // Offset 0 means a fresh first page, so the returned map replaces the old one.
                    // Later pages are added with putAll, and entries with an existing key are
                    // overwritten.
                    if (this.owner.offset.intValue() == 0) {
                        this.owner.fragment.momentMap = localParamMap2;
                    } else {
                        this.owner.fragment.momentMap.putAll(localParamMap2);
                    }
                    this.owner.fragment.adapter.setMoments(this.owner.fragment.momentMap);
                    this.owner.fragment.hasMore = true;

                    // A short page ends paging. With pageSize 10, a momentCount of 7 sets hasMore
                    // to false and hides the load layout, while a count of 10 keeps the layout
                    // visible and leaves hasMore true.
                    if (i < this.owner.pageSize.intValue()) {
                        this.owner.fragment.hasMore = false;
                        this.owner.fragment.loadLayout.setVisibility(View.GONE);
                    } else {
                        this.owner.fragment.loadLayout.setVisibility(View.VISIBLE);
                    }
                    this.owner.fragment.adapter.resetPlayingItem(false);
                    this.owner.fragment.adapter.notifyDataSetChanged();

                    // The scroll runs only after the data is set, so the target row exists.
                    // Clearing the flag keeps later pages from jumping back.
                    if (this.owner.fragment.pendingScroll) {
                        this.owner.fragment.momentListView.setSelection(this.owner.fragment.scrollTarget);
                        this.owner.fragment.pendingScroll = false;
                    }
                    // Setting needsPreload lets PreloadListener schedule image loading on the next
                    // layout of the list.
                    if (!this.owner.fragment.needsPreload)
                        this.owner.fragment.needsPreload = true;
                }
                break;
            }
            case CommandResultType.FAILURE:
                this.owner.fragment.hasMore = false;
                this.owner.fragment.loadLayout.setVisibility(View.GONE);
                ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.moment_tip_5));
                ToastManager.getInstance().show(toastInfo);
                break;
        }
        this.owner.fragment.refreshLayout.setRefreshing(false);
        this.owner.fragment.refreshLayout.setLoading(false);
    }
}
