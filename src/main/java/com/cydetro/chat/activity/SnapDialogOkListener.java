/*
 * Positive button of the snap delete dialog. It deletes the file at the viewer's imagePath and
 * then finishes the viewer, without setting a result code.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class SnapDialogOkListener implements DialogInterface.OnClickListener {
    final SnapImageMessageViewActivity activity;

    SnapDialogOkListener(SnapImageMessageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.deleteSnapFile(this.activity.imagePath);
        this.activity.finish();
    }
}
