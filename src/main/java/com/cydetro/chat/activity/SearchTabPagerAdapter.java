package com.cydetro.chat.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Pager adapter over the search tab fragments.
 */
final class SearchTabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final SearchTabActicity owner;

	SearchTabPagerAdapter(final SearchTabActicity owner,
			final FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	/**
	 * getItem returns owner.fragments at the position and getCount returns its size, so both follow the same
	 * list.
	 */
	@Override
	public Fragment getItem(int position) {
		return (Fragment) owner.fragments.get(position);
	}

	@Override
	public int getCount() {
		return owner.fragments.size();
	}

}
