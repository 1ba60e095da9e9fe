package com.cydetro.chat.view;

import android.view.View;

/**
 * On click, runs TopBarView's leftFirstIcon callback if one is set; otherwise the click does
 * nothing.
 */
final class TopBarFirstClickListener implements View.OnClickListener {

	final TopBarView topBar;

	TopBarFirstClickListener(TopBarView owner) {
		topBar = owner;
	}

	@Override
	public void onClick(View v) {
		if (topBar.leftFirstIcon != null) {
			topBar.leftFirstIcon.onAction();
		}
	}
}
