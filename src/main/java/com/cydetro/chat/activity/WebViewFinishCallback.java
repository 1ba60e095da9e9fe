/*
 * Top-bar action for the web view screen; it finishes the activity it was given.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class WebViewFinishCallback implements TopBarCallback {

	final WebViewActivity activity;

    WebViewFinishCallback(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.finish();
	}
}
