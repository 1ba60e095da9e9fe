/*
 * Click listener for a HeaderSpinner. When a stateListener is set, each click flips the spinner's
 * expanded flag and passes the new value to updateState. Without a stateListener, the click
 * changes nothing.
 */
package com.cydetro.chat.view;

import android.view.View;

final class HeaderSpinnerClickListener implements View.OnClickListener {

    final HeaderSpinner spinner;


    HeaderSpinnerClickListener(HeaderSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View v) {
        if (spinner.stateListener != null) {
            spinner.expanded = !spinner.expanded;
            spinner.updateState(spinner.expanded);
            SpinnerStateListener listener = spinner.stateListener;
            boolean expanded = spinner.expanded;
        }
    }
}
