/*
 * Keeps the tab header in step with the view pager: while a swipe is in progress it slides the
 * indicator line and blends the two tab text colors.
 */
package com.cydetro.chat.activity.createGroup;

import android.animation.ArgbEvaluator;

import com.cydetro.chat.R;

/**
 * viewpager 切换监听
 * 
 * 
 */
public final class ContactGroupNotificationPageListener implements
		android.support.v4.view.ViewPager.OnPageChangeListener {
	final ContactGroupNotificationActivity activity;

	public ContactGroupNotificationPageListener(
			ContactGroupNotificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * No work here, since onPageScrolled already sets the line and colors for the settled page.
	 */
	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Half the width per page: with halfWidth 540, position 0 at offset 0.5 gives 270, and
		// position 1 at offset 0 gives 540.
		int paramInt = (int) (position * this.activity.halfWidth + this.activity.halfWidth
				* positionOffset);
		// scrollTo moves content opposite to its argument, so the negated value shifts the line
		// right as later pages come in.
		this.activity.lineView.scrollTo(-paramInt, 0);
		ArgbEvaluator localArgbEvaluator1 = new ArgbEvaluator();
		ArgbEvaluator localArgbEvaluator2 = new ArgbEvaluator();
		// On page 0 the colors blend by the offset: tab 1 goes from common_text_color_2 to
		// edittext_editable and tab 2 the other way, so at offset 0 tab 1 shows
		// common_text_color_2.
		if (position == 0) {
			int colorInt = (Integer) localArgbEvaluator1
					.evaluate(
							positionOffset,
							Integer.valueOf(this.activity.getResources().getColor(
									R.color.common_text_color_2)),
							Integer.valueOf(this.activity.getResources().getColor(
									R.color.edittext_editable)));
			int intValue2 = ((Integer) localArgbEvaluator2.evaluate(
					positionOffset,
					Integer.valueOf(this.activity.getResources().getColor(
							R.color.edittext_editable)),
					Integer.valueOf(this.activity.getResources().getColor(
							R.color.common_text_color_2)))).intValue();
			this.activity.tab1Button.setTextColor(colorInt);
			this.activity.tab2Button.setTextColor(intValue2);
		} else {
			// From page 1 on the colors are fixed, with tab 2 in common_text_color_2.
			this.activity.tab1Button.setTextColor(this.activity.getResources()
					.getColor(R.color.edittext_editable));
			this.activity.tab2Button.setTextColor(this.activity.getResources()
					.getColor(R.color.common_text_color_2));
		}
	}

	@Override
	public final void onPageScrollStateChanged(int position) {
	}
}
