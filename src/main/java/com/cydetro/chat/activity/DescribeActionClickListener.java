/*
 * Click listener that hides the tag suggestions of the NewMomentDescribeActivity it holds whenever
 * its view is clicked.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class DescribeActionClickListener implements View.OnClickListener {
    final NewMomentDescribeActivity activity;

    DescribeActionClickListener(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.hideTagSuggestions();
    }
}
