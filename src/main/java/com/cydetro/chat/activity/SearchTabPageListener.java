/*
 * Keeps the two-tab search screen in step with its ViewPager. While a page scrolls it slides the
 * indicator line and blends the tab title colours. When a page is selected it records the current
 * tab and runs a pending retrySearch on the matching fragment. It shares state with
 * SearchTabActicity through tabWidth, currentTab and initialized.
 */
package com.cydetro.chat.activity;

import android.animation.ArgbEvaluator;

import com.cydetro.chat.R;

public final class SearchTabPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final SearchTabActicity activity;

    public SearchTabPageListener(SearchTabActicity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
        // The offset in pixels comes from the page index plus the scroll fraction. With tabWidth
        // 200, page 0 at offset 0.5 gives 100.
        int scrollX = (int) (this.activity.tabWidth * positionOffset + this.activity.tabWidth * pagePosition);
        // The value is negated because scrollTo moves the content the opposite way, so a positive
        // scrollX shifts the line to the right.
        this.activity.lineViewLayout.scrollTo(-scrollX, 0);

        ArgbEvaluator evaluator1 = new ArgbEvaluator();
        ArgbEvaluator evaluator2 = new ArgbEvaluator();

        // Blend the two tab title colours while the first page is being scrolled
        if (pagePosition == 0) {
            // At offset 0, tab1 has colour 35 and tab2 has colour 39. At offset 1 the two are
            // swapped, with a mix in between.
            int color1 = (Integer) evaluator1.evaluate(positionOffset, this.activity.getResources().getColor(R.color.common_text_color_35), this.activity.getResources().getColor(R.color.common_text_color_39));
            int color2 = (Integer) evaluator2.evaluate(positionOffset, this.activity.getResources().getColor(R.color.common_text_color_39), this.activity.getResources().getColor(R.color.common_text_color_35));
            this.activity.tab1.setTextColor(color1);
            this.activity.tab2.setTextColor(color2);
        } else {
            this.activity.tab1.setTextColor(this.activity.getResources().getColor(R.color.common_text_color_39));
            this.activity.tab2.setTextColor(this.activity.getResources().getColor(R.color.common_text_color_35));
        }
    }

    /**
     * A pending refresh is used once, by the fragment of the page that becomes selected. Page 0
     * sets currentTab 10 and any other page sets 11.
     */
    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            this.activity.currentTab = 10;
            if (this.activity.initialized) {
                this.activity.initialized = false;
                this.activity.searchFragment.retrySearch();
            }
        } else {
            if (this.activity.initialized) {
                this.activity.initialized = false;
                this.activity.contactSearchFragment.retrySearch();
            }
            this.activity.currentTab = 11;
        }
    }
}
