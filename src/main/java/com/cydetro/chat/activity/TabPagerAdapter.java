/*
 * Fragment pager adapter over the activity's tabFragments list: the page count is the list size
 * and page i is element i, so the list order sets the tab order.
 */
package com.cydetro.chat.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabPagerAdapter extends FragmentPagerAdapter {
	final NewMomentTabActivity activity;

	TabPagerAdapter(final NewMomentTabActivity activity, final FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(final int index) {
		return (Fragment) this.activity.tabFragments.get(index);
	}

	@Override
	public final int getCount() {
		return this.activity.tabFragments.size();
	}
}
