/*
 * Supplies the tag page's fragments to its ViewPager from the activity's fragments list, which
 * sets both the page count and each page.
 */
package com.cydetro.chat.activity;

import android.support.v4.app.Fragment;

final class TagTabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final TagTabActivity activity;

	TagTabPagerAdapter(TagTabActivity activity, android.support.v4.app.FragmentManager paramad) {
		super(paramad);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only for positions it has not created yet, so later list
		// changes don't replace existing pages.
		return (Fragment) this.activity.fragments.get(position);
	}

	@Override
	public final int getCount() {
		return activity.fragments.size();
	}
}
