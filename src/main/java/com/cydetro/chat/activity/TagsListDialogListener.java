/*
 * Handles a dialog choice on the tag list: value 0 leaves edit mode, and every other value is
 * ignored.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.IntValueCallback;

final class TagsListDialogListener implements IntValueCallback {
	final TagsListActivity activity;

	TagsListDialogListener(TagsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(int paramInt) {
		switch (paramInt) {
		case 0:
			this.activity.setEditMode(Boolean.valueOf(false));
			return;
		default:
			return;
		}
	}
}
