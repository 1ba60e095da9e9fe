/*
 * Top bar callback on the profile screen whose only job is to end the activity with a positive
 * result.
 */
package com.cydetro.chat.activity;

import android.app.Activity;

import com.cydetro.chat.view.TopBarCallback;

final class PeopleProfileFinishListener implements TopBarCallback {
    final PeopleProfileActivity activity;

    PeopleProfileFinishListener(PeopleProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets RESULT_OK before finishing, so the caller receives it.
     */
    @Override
    public final void onAction() {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
