/*
 * Positive-button listener for BackPressListener's confirmation dialog. It reaches the edit
 * activity through its owner and finishes it, dropping the unsaved edits.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.DialogInterface;

final class DialogFinishClickListener implements DialogInterface.OnClickListener {

    final BackPressListener owner;
    
    DialogFinishClickListener(BackPressListener listener) {
        this.owner = listener;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.activity.finish();
    }
}
