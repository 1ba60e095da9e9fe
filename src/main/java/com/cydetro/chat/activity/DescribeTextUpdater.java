/*
 * UI-thread task that shows the describe activity's cityName in cityNameView. It reads the field
 * when it runs, not when it is created.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class DescribeTextUpdater implements TaskHandler {
    final NewMomentDescribeActivity activity;

    DescribeTextUpdater(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        this.activity.cityNameView.setText(this.activity.cityName);
    }
}
