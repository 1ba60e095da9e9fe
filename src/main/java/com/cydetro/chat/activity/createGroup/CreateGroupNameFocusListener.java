package com.cydetro.chat.activity.createGroup;

import android.view.View;

import java.util.Timer;

final class CreateGroupNameFocusListener implements View.OnFocusChangeListener {
    final CreateGroupCreateNameActivity activity;

    CreateGroupNameFocusListener(CreateGroupCreateNameActivity activity) { this.activity = activity; }

    /**
     * Runs on both gaining and losing focus; each call makes a new Timer and scrolls 300 ms later.
     */
    public final void onFocusChange(View view, boolean hasFocus) {
        (new Timer()).schedule(new CreateGroupNameFocusTask(this), 300L);
    }
}
