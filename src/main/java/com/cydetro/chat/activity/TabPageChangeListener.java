/*
 * Keeps the two tab buttons of NewMomentTabActivity in step with the pager. On each page selection
 * it notifies the pager adapter, then colors the selected tab's text white and the other
 * text_cant_click. Scroll progress and scroll state changes are ignored.
 */
package com.cydetro.chat.activity;

import android.support.v4.view.ViewPager;

import com.cydetro.chat.R;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewMomentTabActivity activity;

	public TabPageChangeListener(final NewMomentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
		// The adapter is notified before the colors change, on every selection, including a
		// reselection of the same position.
		this.activity.pagerAdapter.notifyDataSetChanged();
		switch (position) {
		case 0: {
			this.activity.firstTabButton.setTextColor(this.activity
					.getResources().getColor(R.color.white));
			this.activity.secondTabButton.setTextColor(this.activity
					.getResources().getColor(R.color.text_cant_click));
			return;
		}
		case 1: {
			this.activity.firstTabButton.setTextColor(this.activity
					.getResources().getColor(R.color.text_cant_click));
			this.activity.secondTabButton.setTextColor(this.activity
					.getResources().getColor(R.color.white));
			return;
		}
		// Positions other than 0 and 1 leave both button colors as they were, so a third page
		// would get no highlight.
		default:
			return;
		}
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}
}
