package com.cydetro.chat.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Pager adapter over the search tab fragments.
 */
final class SearchTabPagerAdapter extends android.support.v4.app.ao {

	final SearchTabActicity owner;

	SearchTabPagerAdapter(final SearchTabActicity owner,
			final FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	/**
	 * a returns owner.fragments at the position and b returns its size, so both follow the same
	 * list.
	 */
	@Override
	public Fragment a(int position) {
		return (Fragment) owner.fragments.get(position);
	}

	@Override
	public int b() {
		return owner.fragments.size();
	}

}
