/*
 * Opens MyMomentActivity for the moment a notice row refers to, passing its id as the "moment_id"
 * extra; if the notice has no moment id, the tap is ignored.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.MyMomentActivity;
import com.cydetro.chat.entity.LikeSession;

final class OpenMomentListener implements View.OnClickListener
{
    final NoticeSessionAdapter adapter;
    final LikeSession notice;

    OpenMomentListener(NoticeSessionAdapter adapter, LikeSession notice)
    {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public final void onClick(View view)
    {
        String momentId = notice.getMomentId();
        if (momentId != null)
        {
            Intent intent = new Intent(adapter.context, MyMomentActivity.class);
            intent.putExtra("moment_id", momentId);
            // The adapter's context is cast to Activity, so the adapter must be built with an
            // Activity context.
            ActivityTracker.getInstance().startTrackedActivity((Activity) adapter.context, intent);
        }
    }
}
