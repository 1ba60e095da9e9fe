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
		// It returns false either way, so the long press is never consumed. A missing callback
		// makes it a no-op.
		if (this.adapter.longClickCallback != null) {
			this.adapter.longClickCallback.onItemLongClick(this.position);
			return false;
		} else {
			return false;
		}
	}
}
