/*
 * Click listener tied to one HeaderLayout; on each click it checks whether that layout has an
 * actionHandler set.
 */
package com.cydetro.chat.view;

import android.view.View;

final class HeaderLayoutClickListener implements View.OnClickListener {

    final HeaderLayout layout;


    HeaderLayoutClickListener(HeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (layout.actionHandler != null) {
            ItemActionHandler handler = layout.actionHandler;
        }
    }
}
