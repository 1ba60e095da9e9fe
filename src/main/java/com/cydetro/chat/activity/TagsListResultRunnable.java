/*
 * Applies a tag list load result to TagsListActivity. It stops both spinners and hides the footer,
 * then on success fills the adapter from the result's ParamMap. Followed items and tag headers are
 * appended, and a short page of tags ends paging.
 */
package com.cydetro.chat.activity;

import android.view.View;

import java.util.List;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class TagsListResultRunnable implements TaskHandler {
	final TagsListCommandListener listener;
	final CommandResult result;

	TagsListResultRunnable(TagsListCommandListener tagsListCommandListener,
			CommandResult result) {
		this.listener = tagsListCommandListener;
		this.result = result;
	}

	@Override
	public final void handle() {
		// These run for every result type, so a failed load does not leave the spinners or the
		// footer showing.
		this.listener.activity.refreshLayout.setRefreshing(false);
		this.listener.activity.refreshLayout.setLoading(false);
		this.listener.activity.loadMoreView.setVisibility(View.GONE);
		switch (this.result.getType()) {
		case SUCCESS:
			// At start index 0 the old contents are cleared, so the new page replaces them instead
			// of being appended.
			if (this.listener.activity.startIndex.intValue() == 0) {
				this.listener.activity.adapter.clearAll();
			}
			ParamMap map = (ParamMap) this.result.getValue();
			if (map.containsKey("follow")) {
				List localObject = (List) map.get("follow");
				this.listener.activity.adapter.addItems(localObject);
			}
			if (map.containsKey("tags")) {
				List localObject = (List) map.get("tags");
				int count = ((Integer) map.get("tagCount")).intValue();
				this.listener.activity.adapter.addHeaders(localObject);
				// Example: pageSize 20 and tagCount 12 set hasMore to false and swap the loading
				// footer for the no-more footer.
				if (count < this.listener.activity.pageSize.intValue()) {
					this.listener.activity.hasMore = false;
					this.listener.activity.listView.removeFooterView(
							this.listener.activity.loadingFooter);
					this.listener.activity.listView.addFooterView(
							this.listener.activity.noMoreFooter);
				}
			}
			this.listener.activity.adapter.notifyDataSetChanged();
			break;
		// Other result types change nothing beyond the reset above.
		default:
			break;
		}
	}
}
