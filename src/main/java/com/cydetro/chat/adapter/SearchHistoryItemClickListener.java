/*
 * Click handler for a whole history row. It passes the captured text to onHistoryClick on the
 * adapter's listener, and does nothing while no listener is set.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class SearchHistoryItemClickListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;
	final String text;
	
	SearchHistoryItemClickListener(SearchHistoryAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onHistoryClick(text);
		}
	}
}
