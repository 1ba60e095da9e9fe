/*
 * Applies a successful getUsers result to the fragment: reads the "users" list and "userCount"
 * from the result's ParamMap, replaces or extends the users map, decides whether another page
 * exists and stops the refresh and loading indicators. Offset 0, set by refresh, reload or the
 * first load, means the list is cleared and scrolled to the top; any larger offset appends.
 */
package com.cydetro.chat.activity.maintabs;

import java.util.List;

import chat.log.TaskHandler;

import com.cydetro.chat.adapter.NearbyPeopleAdapter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class UsersLoadedTask implements TaskHandler {
    final UsersCommandCallback callback;
    final CommandResult result;

    UsersLoadedTask(UsersCommandCallback callback, CommandResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void handle() {
        ParamMap values = (ParamMap) this.result.getValue();
        List userList = (List) values.get("users");
        int userCount = ((Integer) values.get("userCount")).intValue();
        if (this.callback.fragment.offset == 0) {
            this.callback.fragment.users.clear();
        }

        this.callback.fragment.hasMore = true;
        this.callback.fragment.adapter.setHasMore(true);
        // A short or empty page ends paging; with pageSize 18, a userCount of 12 removes the
        // "flag" entry and hides the footer in the adapter.
        if (userCount < this.callback.fragment.pageSize || userList.size() == 0) {
            this.callback.fragment.hasMore = false;
            this.callback.fragment.users.remove("flag");
            this.callback.fragment.adapter.setHasMore(false);
        }

        this.callback.fragment.addUsers(userList);
        NearbyPeopleAdapter adapter = this.callback.fragment.adapter;
        ParamMap users = this.callback.fragment.users;
        adapter.setItems(users);
        // "flag" entry is the load-more footer
        if (this.callback.fragment.hasMore) {
            this.callback.fragment.users.put("flag", null);
        }

        this.callback.fragment.adapter.notifyDataSetChanged();
        if (this.callback.fragment.offset == 0) {
            this.callback.fragment.recyclerView.scrollToPosition(0);
        }

        this.callback.fragment.refreshLayout.setRefreshing(false);
        this.callback.fragment.refreshLayout.setLoading(false);
        // Makes ScrollRestoreListener run an image pass on the next layout of the list.
        if (!this.callback.fragment.needScrollRestore) {
            this.callback.fragment.needScrollRestore = true;
        }

    }
}
