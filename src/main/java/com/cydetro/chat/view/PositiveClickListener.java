/*
 * Click handler for the dialog's ok button. It calls the builder's positiveListener, if set, with
 * DialogInterface.BUTTON_POSITIVE, then dismisses the dialog; the listener is read from the
 * builder at click time.
 */
package com.cydetro.chat.view;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements android.view.View.OnClickListener {
    DialogBuilder builder;
    CustomDialog dialog;
    
    PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
        super();
        this.builder = builder;
        this.dialog = dialog;
    }
    
    public void onClick(View view) {
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog,
                    DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
