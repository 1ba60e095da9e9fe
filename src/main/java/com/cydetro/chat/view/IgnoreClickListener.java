/*
 * Click handler for the dialog's ignore button. It calls the builder's ignoreListener, if set,
 * with DialogInterface.BUTTON_NEUTRAL, then dismisses the dialog; the listener is read from the
 * builder at click time.
 */
package com.cydetro.chat.view;

import android.content.DialogInterface;
import android.view.View;

final class IgnoreClickListener implements android.view.View.OnClickListener {
    DialogBuilder builder;
    CustomDialog dialog;
    
    IgnoreClickListener(DialogBuilder builder, CustomDialog dialog) {
        super();
        this.builder = builder;
        this.dialog = dialog;
    }
    
    public void onClick(View view) {
        if (builder.ignoreListener != null) {
            builder.ignoreListener.onClick(dialog,
                    DialogInterface.BUTTON_NEUTRAL);
        }
        dialog.dismiss();
    }
}
