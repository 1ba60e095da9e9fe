/*
 * Group-click listener for the member list that takes no action on the click.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;
import android.widget.ExpandableListView;

final class ContactGroupMemberGroupClickIgnorer implements ExpandableListView.OnGroupClickListener {
    final ContactGroupMemberActivity activity;

    ContactGroupMemberGroupClickIgnorer(ContactGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView,
        View view, int paramInt, long paramLong) {
        // Returning true consumes the click, so tapping a group header never expands or collapses
        // that group.
        return true;
    }
}
