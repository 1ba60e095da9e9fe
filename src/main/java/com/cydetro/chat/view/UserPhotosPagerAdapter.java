/*
 * PagerAdapter over UserPhotosView's prebuilt pageViews list. Each position adds the stored view
 * to the pager and returns that same view as the page key, and destroying a page removes it again.
 * The page count is the list size, so changes to the list need notifyDataSetChanged before the
 * pager sees them.
 */
package com.cydetro.chat.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

public final class UserPhotosPagerAdapter extends PagerAdapter {

	final UserPhotosView owner;

	public UserPhotosPagerAdapter(UserPhotosView owner) {
		this.owner = owner;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(owner.pageViews.get(position));
		return owner.pageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(owner.pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity compare, because instantiateItem(View, int) returns the page view itself.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return owner.pageViews.size();
	}
}
