/*
 * Click handler for the dialog's cancel button. It calls the builder's negativeListener, if set,
 * with DialogInterface.BUTTON_NEGATIVE, then dismisses the dialog; the listener is read from the
 * builder at click time.
 */
package com.cydetro.chat.view;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements android.view.View.OnClickListener {
    DialogBuilder builder;
    CustomDialog dialog;
    
    NegativeClickListener(DialogBuilder builder, CustomDialog dialog) {
        super();
        this.builder = builder;
        this.dialog = dialog;
    }
    
    public void onClick(View view) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog,
                    DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
