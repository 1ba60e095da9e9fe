/*
 * On click, gives the describe screen's description field focus and opens the soft keyboard on it.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cydetro.chat.util.AppUtils;

final class DescribeFocusClickListener implements View.OnClickListener {
    final NewMomentDescribeActivity activity;

    DescribeFocusClickListener(NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Focus is requested before showKeyboard so that the keyboard opens for this field.
        this.activity.descriptionEdit.requestFocus();
        EditText text = this.activity.descriptionEdit;
        Context context = this.activity.contextSelf;
        AppUtils.showKeyboard(text);
    }
}
