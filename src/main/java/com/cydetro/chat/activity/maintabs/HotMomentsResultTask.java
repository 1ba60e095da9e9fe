/*
 * Applies a moment-list command result to HotMomentsActivity on the main thread. On success it
 * rebuilds headerMap from the optional "follow" and "hotTags" entries and replaces or appends the
 * moment map according to the request offset. It then shows the list and header and sets
 * refreshing from the returned count. On failure it clears refreshing and shows a toast. In every
 * case the refresh and load-more indicators are switched off at the end.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.model.MessageAck;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

import java.util.List;

final class HotMomentsResultTask implements TaskHandler {
    final HotMomentsCommandCallback request;
    final CommandResult result;

    HotMomentsResultTask(HotMomentsCommandCallback request, CommandResult result) {
        this.request = request;
        this.result = result;
    }

    @Override public final void handle() {
        int momentCount = 0;
        final int code = this.result.getCode();
        if (code == CommandResultType.SUCCESS) {
            final ParamMap paramMap = (ParamMap) this.result.getValue();
            if (paramMap != null) {
                // headerMap is cleared on every non-null success, so a header entry missing from
                // this result disappears. hotTagsAdapter.setParams is called again only when one
                // of the two keys is present.
                this.request.hotMomentsActivity.headerMap.clear();
                if (paramMap.containsKey("follow")) {
                    final MessageAck ack = (MessageAck) paramMap.get("follow");
                    this.request.hotMomentsActivity.headerMap.put("HotMomentHeaderFollowId", ack);
                    this.request.hotMomentsActivity.hotTagsAdapter.setParams(this.request.hotMomentsActivity.headerMap);
                }
                if (paramMap.containsKey("hotTags")) {
                    final List tagsList = (List) paramMap.get("hotTags");
                    this.request.hotMomentsActivity.headerMap.put("tagsId", tagsList);
                    this.request.hotMomentsActivity.hotTagsAdapter.setParams(this.request.hotMomentsActivity.headerMap);
                }
                if (paramMap.containsKey("moments")) {
                    final ParamMap momentsMap = (ParamMap) paramMap.get("moments");
                    // momentCount must be present whenever "moments" is, or the unboxing throws.
                    momentCount = ((Integer) paramMap.get("momentCount")).intValue();
                    // Offset 0 is a first page and replaces the map; any later offset appends to
                    // the current map.
                    if (this.request.offset.intValue() == 0) {
                        this.request.hotMomentsActivity.momentMap = momentsMap;
                    } else {
                        this.request.hotMomentsActivity.momentMap.appendAll(momentsMap);
                    }
                    this.request.hotMomentsActivity.momentAdapter.setMoments(this.request.hotMomentsActivity.momentMap);
                }
            }
            this.request.hotMomentsActivity.loadLayout.setVisibility(View.GONE);
            this.request.hotMomentsActivity.momentAdapter.resetPlayingItem(false);
            this.request.hotMomentsActivity.momentAdapter.notifyDataSetChanged();
            this.request.hotMomentsActivity.hotTagsAdapter.notifyDataSetChanged();
            this.request.hotMomentsActivity.listView.setVisibility(View.VISIBLE);
            this.request.hotMomentsActivity.headerView.setVisibility(View.VISIBLE);
            this.request.hotMomentsActivity.refreshing = true;
            // refreshing stays true only when the page came back full: 10 moments for a count of
            // 10 keeps it, and 7 clears it. With no "moments" entry, momentCount stays 0, so it is
            // cleared for any positive count.
            if (momentCount < this.request.count.intValue()) {
                this.request.hotMomentsActivity.refreshing = false;
            }
            if (!this.request.hotMomentsActivity.firstLoad) {
                this.request.hotMomentsActivity.firstLoad = true;
            }
        } else if (code == CommandResultType.FAILURE) {
            this.request.hotMomentsActivity.refreshing = false;
            this.request.hotMomentsActivity.loadLayout.setVisibility(View.GONE);
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_1)));
        }
        this.request.hotMomentsActivity.refreshLayout.setRefreshing(false);
        this.request.hotMomentsActivity.refreshLayout.setLoadingMore(false);
    }
}
