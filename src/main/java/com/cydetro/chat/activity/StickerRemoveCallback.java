/*
 * Runs after an unblock succeeds. It drops the person from the activity's list, refreshes the
 * blacklist, hides the loading overlay and shows the unblocked toast, reaching the activity
 * through its owner's owner.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class StickerRemoveCallback implements TaskHandler {
	final StickerCommandCallback2 owner;

	StickerRemoveCallback(StickerCommandCallback2 stickerCommandCallback2) {
		this.owner = stickerCommandCallback2;
	}

	@Override
	public final void handle() {
		// The list entry is removed before notifyDataSetChanged, so the adapter redraws without
		// that person.
		this.owner.owner.activity.peopleList.remove(this.owner.owner.people);
		this.owner.owner.activity.blacklistAdapter.notifyDataSetChanged();
		AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
		ToastManager.getInstance().show(
				new ToastInfo(Integer.valueOf(R.string.people_tip_unblocked)));
	}
}
