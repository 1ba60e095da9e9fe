/*
 * Animation listener for the create-name screen that only passes the end event to the adapter's
 * default, so nothing here reacts when an animation finishes.
 */
package com.cydetro.chat.activity.createGroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CreateGroupAnimatorListener extends AnimatorListenerAdapter {
    final CreateGroupCreateNameActivity activity;

    CreateGroupAnimatorListener(CreateGroupCreateNameActivity activity) { this.activity = activity; }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
