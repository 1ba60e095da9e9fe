/*
 * Dialog button handler that discards the recorded video segments, finishes the video activity and
 * then overrides its exit with the push_bottom animations, called right after finish so they
 * apply.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.R;

final class NewVideoCloseListener implements DialogInterface.OnClickListener {
    final NewVideoActivity activity;

    NewVideoCloseListener(NewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        activity.videoSegments.clear();
        activity.finish();
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
