/*
 * Animation callback for the activity's plus button: when an animation ends it clears the running
 * animation and sets the button background back to the add-icon selector, while start and repeat
 * events do nothing.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.animation.Animation;

import com.cydetro.chat.R;

final class AddButtonAnimationListener implements Animation.AnimationListener {
    final SessionListActivity activity;

    AddButtonAnimationListener(SessionListActivity sessionListActivity) {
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
