/*
 * Top-bar action that opens NewMomentTabActivity for a result through ActivityTracker.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarCallback;

final class OpenNewMomentAction
  implements TopBarCallback
{
    final FollowsMomentActivity owner;

    OpenNewMomentAction(FollowsMomentActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAction()
    {
        Intent intent = new Intent(this.owner, NewMomentTabActivity.class);
        // Request code 132 identifies this launch when the result comes back to the activity.
        ActivityTracker.getInstance().startTrackedActivityForResult(this.owner, intent, 132);
        // Called right after the start so the slide transition replaces the default one.
        this.owner.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out2);
    }
}
