/*
 * Click handler that dismisses input on the describe screen: it hides the tag suggestion list,
 * then hides the soft keyboard attached to the description EditText.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cydetro.chat.util.AppUtils;

final class InputFocusClickListener implements View.OnClickListener {
	final NewMomentDescribeActivity activity;

	InputFocusClickListener(final NewMomentDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View button) {
		this.activity.hideTagSuggestions();
		EditText descriptionEdit = this.activity.descriptionEdit;
		Context context = this.activity.contextRef;
		AppUtils.hideKeyboardFromEditText(descriptionEdit);
	}
}
