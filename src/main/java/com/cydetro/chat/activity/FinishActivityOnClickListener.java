/*
 * Dialog button handler that closes the profile activity, reaching it through the ScanQrTipTask
 * that built the dialog.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
	final ScanQrTipTask outer;

	FinishActivityOnClickListener(ScanQrTipTask task) {
		this.outer = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.outer.outer.activity.finish();
	}
}
