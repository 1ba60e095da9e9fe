package com.cydetro.chat.view;

import android.view.View;

/**
 * On click, runs TopBarView's leftSecondIcon callback if one is set; otherwise the click does
 * nothing.
 */
final class TopBarSecondClickListener implements View.OnClickListener {

	final TopBarView topBar;

	TopBarSecondClickListener(TopBarView owner) {
		topBar = owner;
	}

	@Override
	public void onClick(View v) {
		if (topBar.leftSecondIcon != null) {
			topBar.leftSecondIcon.onAction();
		}
	}
}
