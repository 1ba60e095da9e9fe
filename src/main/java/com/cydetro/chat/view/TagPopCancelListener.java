/*
 * On click, runs the owning TagPopView's tagListener action if one is set; otherwise the click
 * does nothing.
 */
package com.cydetro.chat.view;

import android.view.View;

final class TagPopCancelListener implements View.OnClickListener {

	final TagPopView popView;

	TagPopCancelListener(TagPopView owner) {
		popView = owner;
	}

	@Override
	public void onClick(View v) {
		if (popView.tagListener != null) {
			popView.tagListener.onAction();
		}
	}
}
