/*
 * Keeps the tag page's tab indicator and title colors in step with ViewPager swipes, and pauses
 * pages when one is selected. Scroll progress moves the indicator by whole tab widths plus the
 * swipe fraction. While the pager moves away from page 0, the two titles cross-fade between two
 * color resources.
 */
package com.cydetro.chat.activity;

import android.animation.ArgbEvaluator;

import com.cydetro.chat.R;

public final class TagTabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final TagTabActivity activity;

	public TagTabPageChangeListener(TagTabActivity tagtabactivity) {
		activity = tagtabactivity;
	}

	@Override
	public final void onPageSelected(int position) {
		TagTabActivity.pausePages(activity);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Example: width 200, page 0 and offset 0.25 give 50, and scrollTo(-50) shifts the
		// indicator 50 pixels right.
		int i = (int) (activity.indicatorWidth * positionOffset + activity.indicatorWidth * position);
		activity.indicatorView.scrollTo(-i, 0);
		ArgbEvaluator evalute1 = new ArgbEvaluator();
		ArgbEvaluator evalute2 = new ArgbEvaluator();
		if (position == 0) {
			int dark = activity.getResources().getColor(
					R.color.common_text_color_2);
			int light = activity.getResources().getColor(
					R.color.edittext_editable);
			// At offset 0 the first title has common_text_color_2 and the second has
			// edittext_editable; by offset 1 the two have swapped.
			int j = ((Integer) evalute1.evaluate(positionOffset, Integer.valueOf(dark), Integer.valueOf(light))).intValue();
			int k = ((Integer) evalute2.evaluate(positionOffset,Integer.valueOf(light), Integer.valueOf(dark))).intValue();
			activity.firstTabTitle.setTextColor(j);
			activity.secondTabTitle.setTextColor(k);
		} else {
			activity.firstTabTitle
					.setTextColor(activity.getResources().getColor(
							R.color.edittext_editable));
			activity.secondTabTitle.setTextColor(activity.getResources().getColor(
					R.color.common_text_color_2));
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
