/*
 * Click handler that only hides the tag suggestion list on the describe activity; it does not
 * close the activity itself.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final NewMomentDescribeActivity activity;

    CloseClickListener(final NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View button) {
        this.activity.hideTagSuggestions();
    }
}
