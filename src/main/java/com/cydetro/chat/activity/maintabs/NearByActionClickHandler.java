/*
 * Handles the top bar right button on NearByActivity and picks an action from the ViewPager's
 * current page. The moments page opens the new-moment screen, the people page toggles the list and
 * grid layouts, and the groups page opens group creation. Any filter popup that is open is closed
 * first.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupIsCanGreateActivity;
import com.cydetro.chat.view.TopBarCallback;

final class NearByActionClickHandler implements TopBarCallback
{
    final NearByActivity activity;

    NearByActionClickHandler(NearByActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onAction()
    {
        Intent intent;
        // 0: moments, 1: nearby people, 2: groups
        switch (activity.viewPager.getCurrentItem()) {
            case 0:
                // Undoing the filter icon rotation together with removing the popup keeps the icon
                // and the popup state in step.
                if (activity.momentSelectPopup.isShown()) {
                    activity.rotateFilterOut();
                    activity.filterContainer.removeView(activity.momentSelectPopup);
                }
                intent = new Intent(activity, NewMomentTabActivity.class);
                // Started for a result with request code 132 through ActivityTracker; the slide
                // transition is applied on the parent activity that hosts this one.
                ActivityTracker.getInstance().startTrackedActivityForResult(activity, intent, 132);
                activity.getParent().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out2);
                break;
            case 1:
                if (activity.findViewById(R.id.nearby_activity_select_layout) != null) {
                    activity.rotateFilterOut();
                    activity.filterContainer.removeView(activity.selectPopupLayout);
                }
                // View type 1 switches with animateGridSwitch and any other type with
                // animateListSwitch. A tap while rightButton still has an animation does nothing,
                // so switches never overlap.
                if (activity.nearbyPeopleFragment.adapter.getViewType() != 1) {
                    if (activity.rightButton.getAnimation() == null) {
                        activity.animateListSwitch();
                        break;
                    }
                    break;
                } else if (activity.rightButton.getAnimation() == null) {
                    activity.animateGridSwitch();
                    break;
                }
                break;
            case 2:
                intent = new Intent(activity, CreateGroupIsCanGreateActivity.class);
                ActivityTracker.getInstance().startTrackedActivity(activity, intent);
                break;
            default:
                break;
        }
    }
}
