/*
 * State listener attached to the scan-QR tip dialog; it keeps a link to its ScanQrTipTask and
 * declares no methods of its own.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.DialogStateListener;

final class TipDialogHandler implements DialogStateListener {
	final ScanQrTipTask outer;

	TipDialogHandler(ScanQrTipTask task) {
		this.outer = task;
	}
}
