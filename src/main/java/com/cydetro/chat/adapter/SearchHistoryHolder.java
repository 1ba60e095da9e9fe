/*
 * Keeps the row layout, text view and delete area of one history row, so SearchHistoryAdapter
 * finds them once and reuses them from the row's tag.
 */
package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.TouchEventRelativeLayout;

final class SearchHistoryHolder {
	final SearchHistoryAdapter adapter;
	RelativeLayout itemLayout;
	TextView textView;
	TouchEventRelativeLayout delLayout;
	
	SearchHistoryHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
