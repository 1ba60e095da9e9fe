package com.cydetro.chat.activity.createGroup;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
	final ApplicationListAdapter adapter;
	final int position;

	ItemLongClickListener(ApplicationListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View v) {
		// A long press asks for the delete menu (a tap on the row opens the profile). It returns
		// false either way, so the long press is never consumed. A missing callback makes it a
		// no-op.
		if (this.adapter.deleteCallback != null) {
			this.adapter.deleteCallback.onDeleteRequest(this.position);
			return false;
		} else {
			return false;
		}
	}
}
