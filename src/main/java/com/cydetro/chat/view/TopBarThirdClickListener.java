package com.cydetro.chat.view;

import android.view.View;

/**
 * On click, runs TopBarView's rightFirstIcon callback if one is set; otherwise the click does
 * nothing.
 */
final class TopBarThirdClickListener implements View.OnClickListener {

	final TopBarView topBar;

	TopBarThirdClickListener(TopBarView owner) {
		topBar = owner;
	}

	@Override
	public void onClick(View v) {
		if (topBar.rightFirstIcon != null) {
			topBar.rightFirstIcon.onAction();
		}
	}
}
