package com.cydetro.chat.activity.createGroup;

import android.view.View;

final class CreateGroupNameFocusListener implements View.OnFocusChangeListener {
    final CreateGroupCreateNameActivity activity;

    CreateGroupNameFocusListener(CreateGroupCreateNameActivity activity) { this.activity = activity; }

    /**
     * Runs on both gaining and losing focus; each call posts the scroll to run 300 ms later on the
     * main thread.
     */
    public final void onFocusChange(View view, boolean hasFocus) {
        view.postDelayed(new CreateGroupNameFocusTask(this), 300L);
    }
}
