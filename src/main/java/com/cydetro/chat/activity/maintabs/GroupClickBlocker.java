/*
 * Returning true consumes every group-header click, so the nearby group list never toggles a place
 * on tap and keeps the expansion set in code.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener  {
    final NearbyGroupFragment fragment;

    GroupClickBlocker(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        return true;
    }
}
