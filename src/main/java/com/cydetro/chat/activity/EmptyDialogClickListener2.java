/*
 * Click listener for a NearbyPeopleProfileActivity dialog whose onClick does nothing, so choosing
 * that button changes no profile state.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    final NearbyPeopleProfileActivity activity;

    EmptyDialogClickListener2(NearbyPeopleProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
