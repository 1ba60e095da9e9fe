/*
 * Task posted by ScrollDownloadListener. It logs a finished download's result code, and for
 * SendState.STATE_1 or STATE_3 it calls setImage(null, null) on the listener's TalentImageView.
 */
package com.cydetro.chat.view;

import chat.log.Logger;
import chat.log.TaskHandler;

import com.cydetro.chat.constants.SendState;

final class DownloadResultTask implements TaskHandler {

	final ScrollDownloadListener owner;
	final Integer result;

	DownloadResultTask(ScrollDownloadListener owner, Integer result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void handle() {
		Logger.error("ScrollDownloadUtils",
				"notificationReceived result......" + String.valueOf(result));
		// A null result, or any other code, leaves the image untouched after logging.
		if (result != null
				&& (result == SendState.STATE_1 || result == SendState.STATE_3)) {
			Logger.error("ScrollDownloadUtils",
					"notificationReceived NOTIFICATION_DOWNLOAD_RESULR_SUCCESS ");
			owner.imageView.setImage(null, null);
		}
	}
}
