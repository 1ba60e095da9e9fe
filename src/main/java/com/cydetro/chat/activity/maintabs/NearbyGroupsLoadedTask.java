/*
 * Applies a successful nearby groups page on the UI thread. It merges the returned groups into the
 * fragment's place buckets, decides whether paging may go on, clears the loading state and redraws
 * with every bucket expanded.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;

import com.cydetro.chat.model.GroupInfo;
import com.bradavia.data.ParamMap;
import com.bradavia.commandcenter.CommandResult;
import chat.log.TaskHandler;

final class NearbyGroupsLoadedTask implements TaskHandler {
    final NearbyGroupsResultHandler handler;
    final CommandResult command;

    NearbyGroupsLoadedTask(NearbyGroupsResultHandler handler, CommandResult command) {
        this.handler = handler;
        this.command = command;
    }

    @Override
    public final void handle() {
        this.handler.fragment.groupListView.setVisibility(View.VISIBLE);
        // Offset 0 means a fresh load, so cached or older buckets are dropped before the page is
        // merged.
        if (this.handler.fragment.offset == 0) {
            this.handler.fragment.groupsByKey.clear();
        }
        ParamMap paramMap = (ParamMap) this.command.getValue();
        if ((paramMap != null) && (paramMap.size() != 0)) {
            // Any non-empty page sets hasMore, even one shorter than pageSize. For example, 3
            // groups out of 10 still allow one more scroll-end request, and only an empty or null
            // page stops paging.
            this.handler.fragment.hasMore = true;
        } else {
            this.handler.fragment.hasMore = false;

        }
        for (int i = 0; paramMap != null && i < paramMap.size(); i++) {
            GroupInfo groupInfo = (GroupInfo) paramMap.valueAt(i);
            // For example, groups A and B with place p1 and C with place p2 give {p1: {A, B}, p2:
            // {C}}, which is two expandable buckets.
            String str = groupInfo.getPlaceId();
            ParamMap groupMap = (ParamMap) this.handler.fragment.groupsByKey.get(str);
            if (groupMap == null) {
                groupMap = new ParamMap();
                this.handler.fragment.groupsByKey.put(str, groupMap);
            }
            groupMap.put(groupInfo.getId(), groupInfo);
        }
        this.handler.fragment.refreshLayout.setRefreshing(false);
        this.handler.fragment.loading = false;
        this.handler.fragment.refreshLayout.setLoading(false);
        this.handler.fragment.loadLayout.setVisibility(View.GONE);
            for (int j = 0; j < this.handler.fragment.groupsByKey.size(); j++) {
                this.handler.fragment.groupListView.expandGroup(j);
            }


        this.handler.fragment.adapter.notifyDataSetChanged();
        // Only a first page jumps back to the top; appended pages keep the scroll position.
        if (this.handler.fragment.offset == 0) {
            this.handler.fragment.groupListView.setSelection(0);
        }
    }
}
