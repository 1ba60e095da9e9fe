/*
 * Top bar action that closes the group search screen.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class SearchGroupFinishListener implements TopBarCallback {

	final SearchGroupActivity owner;

	SearchGroupFinishListener(final SearchGroupActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
		owner.finish();
	}

}
