/*
 * On click, calls onAction on TagPopView's tagListener when present; without one, the click is
 * ignored.
 */
package com.cydetro.chat.view;

import android.view.View;

final class TagPopCloseListener implements View.OnClickListener {

	final TagPopView popView;

	TagPopCloseListener(TagPopView owner) {
		popView = owner;
	}

	@Override
	public void onClick(View v) {
		if (popView.tagListener != null) {
			popView.tagListener.onAction();
		}
	}
}
