/*
 * Tab click handler that moves the activity's view pager to the page index fixed when the listener
 * was built.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;

/**
 * 点击切换 viewPager 当前页
 * 
 * 
 */
public final class ContactGroupNotificationClickListener implements View.OnClickListener {
	final ContactGroupNotificationActivity activity;
	/**
	 * Page index this tab selects; set once by the constructor.
	 */
	private int position = 0;

	public ContactGroupNotificationClickListener(
			ContactGroupNotificationActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		activity.viewPager.setCurrentItem(position);
	}
}
