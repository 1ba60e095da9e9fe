/*
 * Hides the describe screen's image background view once the fade animation it listens to has
 * ended.
 */
package com.cydetro.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DescribeFadeAnimatorListener extends AnimatorListenerAdapter {
    final NewMomentDescribeActivity activity;

    DescribeFadeAnimatorListener(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // GONE, unlike INVISIBLE, also frees the view's space in layout.
        this.activity.imageBackgroundView.setVisibility(View.GONE);
    }
}
