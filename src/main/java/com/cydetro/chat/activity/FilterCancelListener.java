package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.R;

/**
 * Confirming exit clears the draft's filter flag, then finishes with the back slide
 * animation.
 */
final class FilterCancelListener implements DialogInterface.OnClickListener {
    final NewMomentFilterActivity activity;

    FilterCancelListener(final NewMomentFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.activity.draft.statusText = null;
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_left_in2,
                R.anim.slide_right_out);
    }
}
