/*
 * Serves the location pages straight from the activity's fragments list. The page count is the
 * list size, and each position maps to the fragment at that index. The list must be filled before
 * the pager first asks, and get throws for a position outside it.
 */
package com.cydetro.chat.activity.createGroup;

import android.support.v4.app.Fragment;

final class CreateGroupLocationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final CreateGroupSelectLocationTabActivity activity;

    CreateGroupLocationPagerAdapter(CreateGroupSelectLocationTabActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    // Page fragment for the given position
    public final Fragment getItem(int position) {
        return (Fragment)this.activity.fragments.get(position);
    }

    // Number of pages
    public final int getCount() {
        return this.activity.fragments.size();
    }
}
