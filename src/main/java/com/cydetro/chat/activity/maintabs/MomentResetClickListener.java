package com.cydetro.chat.activity.maintabs;

import android.content.DialogInterface;

/**
 * Confirming the delete dialog drops every recorded part, so recording starts over from zero.
 */
final class MomentResetClickListener implements DialogInterface.OnClickListener {
    final MomentVideoRecordFragment owner;

    MomentResetClickListener(final MomentVideoRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.videoSession.e();
        owner.tapLocked = false;
        owner.updateRecordState();
        owner.tabActivity.showTabButtons();
    }
}
