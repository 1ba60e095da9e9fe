/*
 * Expands a truncated moment text when its show-all range is tapped: it tags the view as expanded,
 * tells the listener the moment id, then rebuilds the text with all anchor spans taken from the
 * moment's tag spans.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.view.ExpendableTextView;
import com.cydetro.chat.view.TextActionListener;

final class ShowAllSpan extends ColoredSpan {
	final ExpendableTextView textView;
	final Moment moment;
	final TextActionListener userClickListener;
	
	ShowAllSpan(Context context, ExpendableTextView textView, Moment moment,
			TextActionListener userClickListener) {
		super(context);
		this.textView = textView;
		this.moment = moment;
		this.userClickListener = userClickListener;
	}

	@Override
	public final void onClick(View widget) {
		super.onClick(widget);
		// The tag is set even when the moment has no user and the text is left unchanged.
		textView.setTag(R.id.moment_util_show_all_tag_key, true);
		if(moment.getUser() != null) {
			String text = moment.getText();
			if(userClickListener != null) {
				this.userClickListener.onTextSelected(moment.getId());
			}

			// The listener passed here is null, so a show-all span created by this re-render does
			// not notify again.
			MomentHelper.applyTextSpans(context,
					textView,
					moment.getTagSpans(),
					text,
					moment,
					null);
		}
	}
}
