/*
 * Click handler that empties the search box on the search tab screen by setting its text to an
 * empty string.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class ClearSearchTextListener implements View.OnClickListener {

	final SearchTabActicity owner;

	ClearSearchTextListener(final SearchTabActicity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.searchEdit.setText("");
	}

}
