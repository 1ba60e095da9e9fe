/*
 * Shows a list of search-history strings in reverse order. Taps on a row or on its delete area go
 * to a SearchHistoryListener. getView builds new click listeners on each bind that capture the
 * row's text. The listener field is read when a click happens, not when the row is bound.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TouchEventRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryAdapter extends BaseAdapter {
	
	public Context context;
	/**
	 * Raw list whose elements are cast to String; a null list gives a count of 0.
	 */
	private List history = new ArrayList();
	public SearchHistoryListener listener;
	SearchHistoryHolder holder;

	public SearchHistoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return history != null ? history.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SearchHistoryHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_history_item_layout, null);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.textView = (TextView) convertView
					.findViewById(R.id.history_text);
			holder.delLayout = (TouchEventRelativeLayout) convertView
					.findViewById(R.id.del_layout);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryHolder) convertView.getTag();
		}

		SearchHistoryHolder holder = this.holder;
		if (history != null) {
			int total = history.size();
			// Indexes from the end: with 3 entries, position 0 shows element 2 and position 2
			// shows element 0.
			int relative = total - 1 - position;
			String text = (String) history.get(relative);
			if (text != null) {
				holder.textView.setText(text);
				holder.itemLayout
						.setOnClickListener(new SearchHistoryItemClickListener(this, text));
				holder.delLayout
						.setOnClickListener(new SearchHistoryDeleteClickListener(this, text));
			}
		}
		return convertView;
	}

	public final List getHistory() {
		return history;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public final void setHistory(List history) {
		this.history = history;
	}
	
}
