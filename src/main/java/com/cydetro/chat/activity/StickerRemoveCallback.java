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
		this.owner.owner.activity.stickers.remove(this.owner.owner.sticker);
		this.owner.owner.activity.adapter.notifyDataSetChanged();
		AppUtils.dismiss(this.owner.owner.activity.loadingDialog);
		ToastManager.getInstance().show(
				new ToastInfo(Integer.valueOf(R.string.sticker_tip_1)));
	}
}
