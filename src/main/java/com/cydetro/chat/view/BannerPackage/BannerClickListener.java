/*
 * Handles a tap on a banner image: it restarts the pager's auto-play when a pager was set, then
 * opens the item's url as a deep link.
 */
package com.cydetro.chat.view.BannerPackage;

import android.view.View;

import com.cydetro.chat.util.MomentHelper;

final class BannerClickListener implements View.OnClickListener {
    final String url;
    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        if(this.adapter.pager != null) {
            this.adapter.pager.startAutoPlay();
        }

        MomentHelper.openDeepLink(this.adapter.context, this.url);
    }
}
