/*
 * Passes one row's captured suggestion string to the adapter's itemClickListener when tapped, read
 * at click time; with none set, nothing happens.
 */
package com.cydetro.chat.adapter;

import android.view.View;

final class SearchAssociateClickListener implements View.OnClickListener {
	final SearchAssociateAdapter owner;
	private final String value;

	SearchAssociateClickListener(SearchAssociateAdapter adapter, String value) {
		owner = adapter;
		this.value = value;
	}

	@Override
	public void onClick(View view) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onAssociateClick(value);
		}

	}

}
