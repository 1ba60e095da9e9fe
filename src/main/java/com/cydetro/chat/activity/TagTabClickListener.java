/*
 * Switches the tag page's ViewPager to a fixed page when a tab is tapped; each tab gets its own
 * listener holding its index.
 */
package com.cydetro.chat.activity;

import android.view.View;

/**
 * 标签页面的监听器，点击时切换到相应页面
 * 
 */
public final class TagTabClickListener implements View.OnClickListener {
	final TagTabActivity activity;
	/**
	 * Page index this tab selects; it is set once, in the constructor.
	 */
	private int position = 0;

	public TagTabClickListener(
			TagTabActivity tagTabActivity, int paramInt) {
		this.activity = tagTabActivity;
		this.position = paramInt;
	}

	@Override
	public final void onClick(View view) {
		activity.viewPager.setCurrentItem(this.position);
	}
}
