/*
 * Click handler for one dialog item. It reads the item's index from the tag set by buildDialog,
 * passes it to the builder's itemsListener and dismisses the dialog; it is attached only when
 * itemsListener was non-null.
 */
package com.cydetro.chat.view;

import android.view.View;
import android.widget.TextView;

final class ItemClickListener implements android.view.View.OnClickListener {
    DialogBuilder builder;
    CustomDialog dialog;
    TextView itemView;
    
    ItemClickListener(DialogBuilder builder, TextView itemView,
            CustomDialog dialog) {
        super();
        this.builder = builder;
        this.itemView = itemView;
        this.dialog = dialog;
    }
    
    public void onClick(View view) {
        Integer position = (Integer) itemView.getTag();
        builder.itemsListener.onItemSelected(position);
        dialog.dismiss();
    }
}
