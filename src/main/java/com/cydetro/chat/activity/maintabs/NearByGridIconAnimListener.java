/*
 * When rightButton's animation ends, clears it and sets the list icon selector as the background.
 * With no animation left, NearByActionClickHandler will accept the next switch tap; start and
 * repeat events are ignored.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.animation.Animation;

import com.cydetro.chat.R;

final class NearByGridIconAnimListener implements Animation.AnimationListener
{
    final NearByActivity activity;

    NearByGridIconAnimListener(NearByActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onAnimationEnd(Animation animation)
    {
        activity.rightButton.clearAnimation();
        activity.rightButton.setBackgroundResource(R.drawable.nearby_list_icon_selector);

    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation arg0)
    {
    }
}
