/*
 * When rightButton's switch animation ends, clears it and shows the grid icon selector. The
 * cleared animation leaves getAnimation null, which NearByActionClickHandler checks before
 * starting another layout switch.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.animation.Animation;

import com.cydetro.chat.R;

final class NearByGridAnimListener implements Animation.AnimationListener
{
    final NearByActivity activity;

    NearByGridAnimListener(NearByActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onAnimationEnd(Animation animation)
    {
        activity.rightButton.clearAnimation();
        activity.rightButton.setBackgroundResource(R.drawable.nearby_grid_icon_selector);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
