/*
 * Top bar action that closes the location search screen by calling finish.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class SearchLocationFinishListener implements TopBarCallback {

	final SearchLocationActivity owner;

	SearchLocationFinishListener(final SearchLocationActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
		owner.finish();
	}

}
