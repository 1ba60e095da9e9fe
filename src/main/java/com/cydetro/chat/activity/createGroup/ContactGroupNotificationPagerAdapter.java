/*
 * Pager adapter that serves the activity's fragments list: the page count is the list size, and
 * each page is the fragment at that index.
 */
package com.cydetro.chat.activity.createGroup;

import android.support.v4.app.Fragment;

/**
 * 通知页面的适配器
 * 
 * 
 */
final class ContactGroupNotificationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final ContactGroupNotificationActivity activity;

	ContactGroupNotificationPagerAdapter(
			ContactGroupNotificationActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		// The cast assumes every list entry is a support Fragment.
		return (Fragment) (this.activity.fragments.get(position));
	}

	@Override
	public final int getCount() {
		return this.activity.fragments.size();
	}
}
