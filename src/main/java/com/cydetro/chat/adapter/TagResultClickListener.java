/*
 * Click handler for a tag result row. It passes the result's tag to onTagClick on the adapter's
 * listener, if one is set when the row is tapped.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.TagSummary;

final class TagResultClickListener implements View.OnClickListener {
	final TagResultAdapter adapter;
	final TagSummary result;

	TagResultClickListener(TagResultAdapter adapter, TagSummary result) {
		this.adapter = adapter;
		this.result = result;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTagClick(result.getTag());
		}
	}
}
