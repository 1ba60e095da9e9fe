/*
 * Task that asks NearByActivity's moment fragment to reload its moments; a call made while another
 * pager page is current is dropped, not deferred.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class NearByEmptyPeopleRefreshAlt implements TaskHandler
{
    final NearByActivity activity;

    NearByEmptyPeopleRefreshAlt(NearByActivity activity) {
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
