/*
 * After the filter button's animation ends, removes the animation and sets
 * nearby_moment_filter_selector as its background. This leaves the button in a fixed state that a
 * new animation can start from; other events are ignored.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.animation.Animation;

import com.cydetro.chat.R;

final class NearByFilterListAnimListener implements Animation.AnimationListener
{
    final NearByActivity activity;

    NearByFilterListAnimListener(NearByActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        activity.filterButton.clearAnimation();
        activity.filterButton.setBackgroundResource(R.drawable.nearby_moment_filter_selector);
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
