/*
 * On click, shows the placeholder location layout in place of the real one and passes defaultTags
 * and cachedTags to copyList. DescribeHidePanelClickListener does the reverse and uses
 * displayedTags.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class DescribeShowPanelClickListener implements View.OnClickListener {
    final NewMomentDescribeActivity activity;

    DescribeShowPanelClickListener(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.locationLayoutFake.setVisibility(View.VISIBLE);
        this.activity.locationLayout.setVisibility(View.GONE);
        NewMomentDescribeActivity.copyList(this.activity.defaultTags, this.activity.cachedTags);
    }
}
