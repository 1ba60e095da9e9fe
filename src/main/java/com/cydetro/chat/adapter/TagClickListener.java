package com.cydetro.chat.adapter;

import android.view.View;

/**
 * Forwards a click on a tag card's image to the adapter's listener.
 */
final class TagClickListener implements View.OnClickListener {

	final HotMomentAdapter adapter;
	final String tagName;

	TagClickListener(HotMomentAdapter adapter, String tagName) {
		this.adapter = adapter;
		this.tagName = tagName;
	}

	@Override
	public void onClick(View arg0) {
		// No null check here, so the adapter's listener must be set before any card is clicked.
		adapter.listener.onTagClicked(tagName);
	}

}
