/*
 * Rebuilds the activity's group list on the UI thread after a load. It stops the spinner, fetches
 * groups from groupManager into groupData, copies each non-deleted one into groupMap keyed by id,
 * then installs a new GroupListAdapter over that map and redraws it.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.adapter.GroupListAdapter;
import com.cydetro.chat.model.GroupInfo;
import chat.log.TaskHandler;

final class ContactMyGroupLoadTask implements TaskHandler
{
    final ContactMyGroupLoadListener owner;

    ContactMyGroupLoadTask(final ContactMyGroupLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.refreshLayout.setRefreshing(false);
        // Cleared first so that groups missing from the new fetch do not linger in the map.
        this.owner.owner.groupMap.clear();
        this.owner.owner.groupData = this.owner.owner.groupManager.getGroups();

        // keep only groups that have not been deleted
        for (int i = 0; i < this.owner.owner.groupData.size(); i++) {
            final GroupInfo groupInfo = (GroupInfo)this.owner.owner.groupData.getAt(i);
            if (groupInfo != null) {
                final Long deleteTime = groupInfo.getDeleteTime();
                // A null or non-positive delete time counts as not deleted; e.g. 0 keeps the group
                // and 5 drops it.
                if (deleteTime == null || deleteTime <= 0) {
                    this.owner.owner.groupMap.put(groupInfo.getId(), groupInfo);
                }
            }
        }

        this.owner.owner.rebuildGroupMap();
        this.owner.owner.groupAdapter = new GroupListAdapter(this.owner.owner.context, this.owner.owner.groupMap, false);
        this.owner.owner.groupListView.setAdapter(this.owner.owner.groupAdapter);
        this.owner.owner.groupAdapter.notifyDataSetChanged();
    }
}
