/*
 * Holds a suggestion row's text view and clickable layout, reused through the row's tag.
 */
package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class SearchAssociateViewHolder {
	final SearchAssociateAdapter owner;

	SearchAssociateViewHolder(SearchAssociateAdapter adapter) {
		owner = adapter;
	}

	RelativeLayout layout;

	TextView textView;

}
