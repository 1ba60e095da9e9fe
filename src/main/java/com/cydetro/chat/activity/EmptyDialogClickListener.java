/*
 * Dialog button listener that takes no action of its own on click; it holds the activity but never
 * reads it.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements
			DialogInterface.OnClickListener {
		final ContinueWithEmailActivity activity;
		EmptyDialogClickListener(final ContinueWithEmailActivity activity) {
			this.activity = activity;
		}
	@Override
		public final void onClick(final DialogInterface dialog,
				final int which) {
		}
	}
