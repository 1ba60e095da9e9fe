/*
 * Cancel action for the ID edit screen that closes MissIdActivity without validating or saving
 * anything.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.OnActionListener;

class MissIdCancelListener implements OnActionListener {

    final MissIdActivity activity;

    MissIdCancelListener(MissIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
