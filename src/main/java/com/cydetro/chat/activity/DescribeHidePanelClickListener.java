/*
 * On click, shows the real location layout in place of its placeholder. It passes displayedTags
 * and cachedTags to copyList, and DescribePublishTask later sets cachedTags as the moment's
 * cities.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class DescribeHidePanelClickListener implements View.OnClickListener {
    final NewMomentDescribeActivity activity;

    DescribeHidePanelClickListener(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.locationLayoutFake.setVisibility(View.GONE);
        this.activity.locationLayout.setVisibility(View.VISIBLE);
        NewMomentDescribeActivity.copyList(this.activity.displayedTags, this.activity.cachedTags);
    }
}
