/*
 * Main-thread task that hides the loading indicator. When the activity was opened with a
 * fromScanQRCode extra, it also shows a cancelable tip dialog whose positive button finishes the
 * activity through FinishActivityOnClickListener, with TipDialogHandler attached as the dialog's
 * state listener.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;

import chat.log.TaskHandler;

final class ScanQrTipTask implements TaskHandler {
	final ProfileLoadResultListener outer;

	ScanQrTipTask(ProfileLoadResultListener listener) {
		this.outer = listener;
	}

	@Override
	public final void handle() {
		AppUtils.hideLoading(this.outer.activity.rootLayout);
		String fromScan = this.outer.activity.getIntent().getStringExtra("fromScanQRCode");
		// Any non-null extra shows the dialog, whatever its text.
		if(fromScan != null) {
			DialogBuilder builder = (new DialogBuilder(this.outer.activity)).setMessage(this.outer.activity.getResources().getString(R.string.public_tip_17));
			FinishActivityOnClickListener finishListener = new FinishActivityOnClickListener(this);
			DialogBuilder withButton = builder.setPositiveButton(R.string.public_btn_2, finishListener);
			TipDialogHandler stateListener = new TipDialogHandler(this);
			withButton.setStateListener(stateListener).setCancelable(true).buildDialog().show();
		} else {
			AppUtils.hideLoading(this.outer.activity.rootLayout);
		}
	}
}
