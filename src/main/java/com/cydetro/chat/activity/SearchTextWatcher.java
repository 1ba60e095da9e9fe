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
		// textChanged is set even while suppressTextChange is on; only the keyword handling is
		// skipped.
		owner.textChanged = true;
		if (!owner.suppressTextChange) {
			// Reads the whole field rather than s. The clear button shows only for non-empty text.
			String keyword = owner.searchInput.getText().toString();

			if (keyword.length() > 0) {
				owner.clearButton.setVisibility(View.VISIBLE);
			} else {
				owner.clearButton.setVisibility(View.GONE);
			}

			owner.onCurrentTabKeywordChanged(owner.currentTab, keyword);
		}
	}
}
