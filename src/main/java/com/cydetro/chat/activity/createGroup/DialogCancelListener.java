/*
 * Dialog button listener that closes ContactGroupProfileEditActivity whatever button index it
 * receives. The dialog and button arguments are ignored.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	
    final ContactGroupProfileEditActivity activity;
    
    DialogCancelListener(ContactGroupProfileEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
