/*
 * Task that reloads the moment fragment's moments when run, and skips the reload when the user has
 * moved to another pager page.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class NearByEmptyPeopleRefresh implements TaskHandler
{
    final NearByActivity activity;

    NearByEmptyPeopleRefresh(NearByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle()
    {
        // only while the moments page is shown
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.momentFragment.reloadMoments();
        }
    }
}
