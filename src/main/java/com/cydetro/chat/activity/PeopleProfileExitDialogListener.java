/*
 * Button handler for the load-failure dialog in PeopleProfileLoadTask; it finishes the profile
 * activity, reached through the task's owner chain.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class PeopleProfileExitDialogListener implements DialogInterface.OnClickListener {
    final PeopleProfileLoadTask owner;

    PeopleProfileExitDialogListener(PeopleProfileLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.owner.activity.finish();
    }
}
