/*
 * Opens MyMomentActivity for a clicked moment. It passes the moment's id under the moment_id extra
 * and starts the activity through ActivityTracker's startTrackedActivity, with the explore
 * activity as the context.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.MyMomentActivity;
import com.cydetro.chat.adapter.MomentSelectListener;

final class ExploreMomentClickListener implements MomentSelectListener
{
    final ExploreActivity owner;

    ExploreMomentClickListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onMomentClick(final String s) {
        final Intent intent = new Intent(this.owner, MyMomentActivity.class);
        intent.putExtra("moment_id", s);
        ActivityTracker.getInstance().startTrackedActivity(this.owner, intent);
    }
}
