/*
 * Click handler bound to one tab; a click moves momentsPager to the index fixed at construction.
 */
package com.cydetro.chat.activity;

import android.view.View;

public final class TabClickListener implements android.view.View.OnClickListener {
    final NewMomentTabActivity activity;
    private int index;

    public TabClickListener(final NewMomentTabActivity activity, final int myindex) {
        this.activity = activity;
        this.index = 0;
        this.index = myindex;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.momentsPager.setCurrentItem(this.index);
    }
}
