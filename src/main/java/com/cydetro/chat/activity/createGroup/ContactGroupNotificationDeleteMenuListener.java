/*
 * Handles the choice made in the long-press menu of a notification row. The first entry opens a
 * cancelable confirmation dialog whose positive button runs the delete, and any other entry does
 * nothing.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ItemSelectListener;

final class ContactGroupNotificationDeleteMenuListener implements ItemSelectListener {
	/**
	 * Row position from the long press, passed on to the confirm listener.
	 */
	final int position;
	final ContactGroupNotificationLongClickListener parent;

	ContactGroupNotificationDeleteMenuListener(
			ContactGroupNotificationLongClickListener chatNotificationFragment,
			int paramInt) {
		this.parent = chatNotificationFragment;
		this.position = paramInt;
	}

	@Override
	public final void onItemSelected(int paramInt) {
		if (paramInt == 0) {
			new DialogBuilder(this.parent.fragment.activity3)
					.setMessage(R.string.moment_tip_3)
					.setPositiveButton(R.string.login_tip_6,
							new ContactGroupNotificationDeleteConfirmListener(this))
					.setNegativeButton(R.string.public_btn_2, null).setCancelable(true).buildDialog().show();

		}
	}
}
