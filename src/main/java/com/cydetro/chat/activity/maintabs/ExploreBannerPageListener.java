/*
 * Receives banner page-selection callbacks for ExploreActivity; onPageSelected changes no state,
 * whatever page index it is given.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.BannerPackage.OnPageSelectedListener;

final class ExploreBannerPageListener implements OnPageSelectedListener
{
    final ExploreActivity owner;

    ExploreBannerPageListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(final int n) {
    }
}
