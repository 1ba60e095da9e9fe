/*
 * Ties one tab header to its page. A click moves the search activity's viewPager to the fixed
 * index given at construction, so each header needs its own instance.
 */
package com.cydetro.chat.activity;

import android.view.View;

public final class SearchTabClickListener implements View.OnClickListener {
    final SearchTabActicity activity;
    private int position;

    public SearchTabClickListener(SearchTabActicity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.activity.viewPager.setCurrentItem(this.position);
    }
}
