/*
 * A Dialog themed with R.style.Dialog that holds the DialogCallback and DialogListener handed over
 * by DialogBuilder.buildDialog. Its create and dismiss overrides only delegate to Dialog.
 */
package com.cydetro.chat.view;

import android.app.Dialog;
import android.content.Context;

import com.cydetro.chat.R;

public final class CustomDialog extends Dialog {
    private DialogCallback callback;
    private DialogListener listener;
    
    public CustomDialog(Context context) {
        super(context, R.style.Dialog);
    }
    
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
    
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void create() {
        super.create();
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
