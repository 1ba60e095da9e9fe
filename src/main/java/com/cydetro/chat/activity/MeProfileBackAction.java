/*
 * Top-bar callback that closes the profile screen at once, with no confirmation or state check.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class MeProfileBackAction implements TopBarCallback {

    final MeProfile activity;

    MeProfileBackAction(final MeProfile activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}
