/*
 * Applies one page of liked users to MomentLikedUserActivity. On success it decides whether more
 * pages may follow, replaces or merges the user map based on pageOffset, raises likedFlag so
 * ListLayoutListener loads avatars, and refreshes the adapter. On error it stops paging and shows
 * a toast. Both outcomes end by stopping the refresh and load-more indicators.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;
import static com.bradavia.commandcenter.CommandResultType.ERROR;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

class LikedListResultTask implements TaskHandler {

    final LikedListResultListener parent;
    final CommandResult result;

    LikedListResultTask(LikedListResultListener parent, CommandResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void handle() {
        switch (result.getCode()) {
            case SUCCESS:
                ParamMap responseMap = (ParamMap) result.getValue();
                // More pages are assumed until a page shorter than pageSize arrives, for example 7
                // entries with pageSize 20, which marks the end. A null map leaves the flag true
                // and the footer shown.
                parent.activity.hasPendingRefresh = true;
                if (null != responseMap && responseMap.size() < parent.activity.pageSize) {
                    parent.activity.hasPendingRefresh = false;
                } else {
                    parent.activity.loadLayout.setVisibility(View.VISIBLE);
                }
                // Offset 0 is a fresh load and replaces the map, even with null. Later pages merge
                // into the existing map, or become the map if none exists yet.
                if (parent.activity.pageOffset == 0) {
                    parent.activity.likedUserMap = responseMap;
                } else if (parent.activity.likedUserMap == null) {
                    parent.activity.likedUserMap = responseMap;
                } else if (null != responseMap) {
                    parent.activity.likedUserMap.putAll(responseMap);
                }

                if (!parent.activity.likedFlag) {
                    parent.activity.likedFlag = true;
                }

                parent.activity.likedUserAdapter.likedUsers = parent.activity.likedUserMap;
                parent.activity.likedUserAdapter.notifyDataSetChanged();
                break;
            case ERROR:
                parent.activity.hasPendingRefresh = false;
                parent.activity.loadLayout.setVisibility(View.GONE);
                ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_1));
                break;
        }
        // This runs for every result code, including codes other than SUCCESS and ERROR, so both
        // indicators are always switched off.
        parent.activity.likeListRefreshLayout.setRefreshing(false);
        parent.activity.likeListRefreshLayout.setLoading(false);
    }
}
