/*
 * Opens MyMomentActivity for the moment behind a like session when its moment avatar is tapped,
 * passing the moment id under the moment_id extra. Nothing happens when the item or its moment id
 * is null. The adapter's context is cast to Activity to start the tracked activity, so it must be
 * one.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.MyMomentActivity;
import com.cydetro.chat.entity.LikeSession;

final class LikeSessionClickListener implements View.OnClickListener {
    final LikeSessionAdapter adapter;
    final LikeSession item;

    LikeSessionClickListener(LikeSessionAdapter adp, LikeSession l) {
        adapter = adp;
        item = l;
    }

    public void onClick(View v) {
        String momentId;
        if (item != null) {
            momentId = item.getMomentId();
            if (momentId != null) {
                Intent intent = new Intent(adapter.context, MyMomentActivity.class);
                intent.putExtra("moment_id", momentId);
                ActivityTracker.getInstance().startTrackedActivity((Activity) adapter.context, intent);
            }
        }
    }
}
