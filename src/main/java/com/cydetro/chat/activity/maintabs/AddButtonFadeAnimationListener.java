/*
 * Fade animation callback for the activity's plus button: at the end of the animation it clears
 * the animation and restores the add-icon selector as the background, and ignores start and repeat
 * events.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.animation.Animation;

import com.cydetro.chat.R;

final class AddButtonFadeAnimationListener implements Animation.AnimationListener {
    final SessionListActivity activity;

    AddButtonFadeAnimationListener(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.plusButton.clearAnimation();
        activity.plusButton.setBackgroundResource(R.drawable.message_add_icon_selector);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
