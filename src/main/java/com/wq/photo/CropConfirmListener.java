/*
 * Starts a new background thread running CropSaveTask on each tap, so saving happens off the click
 * handler.
 */
package com.wq.photo;

import android.view.View;

final class CropConfirmListener implements View.OnClickListener {

	final CropImageActivity activity;

	CropConfirmListener(CropImageActivity cropImageActivity) {
		activity = cropImageActivity;
	}

	@Override
	public final void onClick(View v) {
		new Thread(new CropSaveTask(this)).start();
	}
}
