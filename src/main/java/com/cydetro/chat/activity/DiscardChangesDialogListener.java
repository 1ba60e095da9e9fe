/*
 * Positive-button handler of the unsaved-changes dialog from MeProfileEditBackAction; it finishes
 * the edit screen without running the save path.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class DiscardChangesDialogListener implements DialogInterface.OnClickListener {

    final MeProfileEditBackAction parent;

    DiscardChangesDialogListener(final MeProfileEditBackAction parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        parent.activity.finish();
    }
}
