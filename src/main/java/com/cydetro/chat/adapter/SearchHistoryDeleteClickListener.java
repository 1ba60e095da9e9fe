/*
 * Click handler for a history row's delete area. It passes the row's text to onHistoryDelete on
 * the adapter's listener, if a listener is set when the click happens.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class SearchHistoryDeleteClickListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;
	final String text;
	
	SearchHistoryDeleteClickListener(SearchHistoryAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onHistoryDelete(text);
		}
	}
}
