/*
 * Dialog click handler that finishes the profile edit screen; the dialog and the button index are
 * ignored.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

    final MeProfileEditActivity activity;

    ExitDialogListener(final MeProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
