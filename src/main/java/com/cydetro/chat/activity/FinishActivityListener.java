/*
 * Click handler that closes the search tab screen by calling finish.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {

	final SearchTabActicity owner;

	FinishActivityListener(final SearchTabActicity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
