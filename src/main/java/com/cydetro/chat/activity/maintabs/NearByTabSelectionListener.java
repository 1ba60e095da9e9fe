/*
 * Event bus listener that refreshes the current NearByActivity page whenever any event arrives,
 * without inspecting the event. Pages 0 and 2 scroll to the top and refresh; page 1 puts the
 * people fragment into its refreshing state.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class NearByTabSelectionListener extends EventListener
{
    final NearByActivity activity;

    NearByTabSelectionListener(NearByActivity activity, EventBus bus)
    {
        super(bus);
        this.activity = activity;
    }

    @Override
    public final void onEvent(Event event)
    {
        int position = activity.viewPager.getCurrentItem();

        switch(position)
        {
            case 0:
                activity.momentFragment.scrollToTopAndRefresh();
                break;
            case 1:
                activity.nearbyPeopleFragment.showRefreshing();
                break;
            case 2:
                activity.groupFragment.scrollToTopAndRefresh();
                break;
            default:
                break;
        }
    }
}
