/*
 * Base for the video screens that owns one reusable progress dialog: showProgress builds it once
 * and then updates its text, dismissProgress closes it, and onStop drops it.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;

public class NewVideoBaseActivity extends Activity {

	protected ProgressDialog progressDialog;

	public final ProgressDialog showProgress( final String title, final String message) {
		// Built on first use after creation or a stop: a spinner style, indeterminate, and not
		// closed by touches outside.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(true);
		}
		// The title is set only when com.yixia.a.b.d.a(title) is false; the message is replaced on
		// every call.
		if (!com.yixia.a.b.d.a(title))
			progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.show();
		return progressDialog;
	}

	public final void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissProgress();
		// Dropped so that the first showProgress after a stop builds a fresh dialog.
		progressDialog = null;
	}
}
