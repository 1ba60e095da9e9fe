/*
 * Dialog button handler with an empty onClick, so pressing that button runs no action on the
 * profile activity.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class PeopleProfileCancelDialogListener implements DialogInterface.OnClickListener {
    final PeopleProfileActivity activity;

    PeopleProfileCancelDialogListener(PeopleProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
