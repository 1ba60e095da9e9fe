package com.cydetro.chat.view;

import android.view.View;

/**
 * On click, runs TopBarView's rightSecondIcon callback if one is set; otherwise the click does
 * nothing.
 */
final class TopBarFourthClickListener implements View.OnClickListener {

	final TopBarView topBar;

	TopBarFourthClickListener(TopBarView owner) {
		topBar = owner;
	}

	@Override
	public void onClick(View v) {
		if (topBar.rightSecondIcon != null) {
			topBar.rightSecondIcon.onAction();
		}
	}
}
