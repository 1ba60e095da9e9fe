/*
 * Watches the search box on the search tab screen. After each change it shows or hides the clear
 * icon and sends the current text to the current tab's search.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

	final SearchTabActicity owner;

	SearchTextWatcher(final SearchTabActicity owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The pending flag is set even while updatingText is on; only the keyword handling is
		// skipped.
		owner.initialized = true;
		// While updatingText is on, all changes are ignored here, so text the screen sets itself
		// does not start a search.
		if (!owner.updatingText) {
			String keyword = owner.searchEdit.getText().toString();

			// The clear icon is shown only when there is text, and an empty box hides it.
			if (keyword.length() > 0) {
				owner.clearIcon.setVisibility(View.VISIBLE);
			} else {
				owner.clearIcon.setVisibility(View.GONE);
			}

			// An empty keyword is still dispatched, so clearing the box also updates the current
			// tab.
			owner.dispatchSearch(owner.currentTab, keyword);
		}
	}
}
