/*
 * Logs each Facebook share outcome, success, cancel or error, under the FacebookShare tag at error
 * level, and does nothing else.
 */
package com.cydetro.chat.util;

import chat.log.Logger;

final class FacebookShareCallback implements ShareListener {

	@Override
	public final void onShareSuccess() {
		Logger.error("FacebookShare", "Success");
	}

	@Override
	public final void onShareCancel() {
		Logger.error("FacebookShare", "Cancel");
	}

	@Override
	public final void onShareError() {
		Logger.error("FacebookShare", "Error");
	}
}
