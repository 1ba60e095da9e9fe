/*
 * Applies the result of a moments page request to TagMomentFragment. On success with a moments
 * map, page 0 replaces the cache, later pages are merged into it, the adapter is refreshed, and
 * dataLoaded records whether a further page may exist. On failure, paging stops, the load row is
 * hidden and a toast is shown. Both indicators are stopped afterwards for every result code.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

final class MomentsLoadHandler implements TaskHandler {
    final MomentsCommandCallback parent;
    final CommandResult result;

    MomentsLoadHandler(MomentsCommandCallback parent, CommandResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void handle() {
        ParamMap momentCache;
        switch (result.getCode()) {
            case CommandResultType.SUCCESS:
                ParamMap paramMap = (ParamMap) result.getValue();
                // A success without a moments key changes no data, but the indicators below are
                // still stopped.
                if (paramMap.containsKey("moments")) {
                    momentCache = (ParamMap) paramMap.get("moments");
                    // A short page ends paging: with a pageSize of 20, a momentCount of 12 leaves
                    // dataLoaded false, while 20 keeps it true and shows the load row for the next
                    // page.
                    int momentCount = ((Integer) paramMap.get("momentCount")).intValue();
                    if (this.parent.pageIndex.intValue() == 0) {
                        // Page 0 replaces the cache object; later pages are added with putAll, so
                        // a moment id that is already cached is overwritten by the newer entry.
                        this.parent.mainTabs.momentCache = momentCache;
                    } else {
                        this.parent.mainTabs.momentCache.putAll(momentCache);
                    }
                    this.parent.mainTabs.adapter.setMoments(this.parent.mainTabs.momentCache);
                    this.parent.mainTabs.adapter.resetPlayingItem(false);
                    this.parent.mainTabs.adapter.notifyDataSetChanged();
                    this.parent.mainTabs.dataLoaded = true;
                    if (momentCount < this.parent.pageSize.intValue()) {
                        this.parent.mainTabs.dataLoaded = false;
                    } else {
                        this.parent.mainTabs.loadLayout.setVisibility(View.VISIBLE);
                    }
                    // Setting refreshing lets MomentsLayoutScrollListener load images for the
                    // visible rows on the next layout pass.
                    if (!this.parent.mainTabs.refreshing) {
                        this.parent.mainTabs.refreshing = true;
                        break;
                    }
                }
                break;
            case CommandResultType.FAILURE:
                this.parent.mainTabs.dataLoaded = false;
                this.parent.mainTabs.loadLayout.setVisibility(View.GONE);
                ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.moment_tip_5)));
                break;
        }
        this.parent.mainTabs.refreshLayout.setRefreshing(false);
        this.parent.mainTabs.refreshLayout.setLoadingMore(false);
    }
}
