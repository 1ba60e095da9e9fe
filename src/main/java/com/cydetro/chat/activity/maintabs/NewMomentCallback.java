/*
 * Top-bar action that starts NewMomentTabActivity for a result through ActivityTracker with
 * request code 132. It then sets the slide transition on the parent activity.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.view.TopBarCallback;

final class NewMomentCallback implements TopBarCallback {
    final HotMomentsActivity hotMomentsActivity;

    NewMomentCallback(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final void onAction() {
        final Intent intent = new Intent(this.hotMomentsActivity, NewMomentTabActivity.class);
        ActivityTracker.getInstance().startTrackedActivityForResult(this.hotMomentsActivity, intent, 132);
        // The transition is set through getParent(), so this requires HotMomentsActivity to be
        // embedded in a parent activity; otherwise getParent() is null.
        this.hotMomentsActivity.getParent().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out2);
    }
}
