/*
 * Runs when the describe screen's expand animation ends and sets exitAnimating on the activity.
 */
package com.cydetro.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DescribeExpandAnimatorListener extends AnimatorListenerAdapter {
    final NewMomentDescribeActivity activity;

    DescribeExpandAnimatorListener(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // In the video flow, the placeholder image is swapped for the player, which restarts from
        // the beginning. The image flow only sets the flag.
        if (!this.activity.fromImageFlow) {
            this.activity.fakeImage.setVisibility(View.GONE);
            this.activity.videoPlayerView.setVisibility(View.VISIBLE);
            this.activity.videoPlayerView.restart();
            this.activity.exitAnimating = true;
        } else {
            this.activity.exitAnimating = true;
        }
    }
}
