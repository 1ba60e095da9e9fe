/*
 * Ends a failed store load. It hides the progress view, stops both the pull-to-refresh and
 * load-more indicators, and then shows the load error.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;

final class StickerStoreFinishTask implements TaskHandler
{
	final StickerStoreResultTask parent;

	StickerStoreFinishTask(StickerStoreResultTask parent)
	{
		this.parent = parent;
	}

	@Override
	public final void handle()
	{
		parent.callback.activity.progressView.setVisibility(View.GONE);
		parent.callback.activity.listView.setRefreshing(false);
		parent.callback.activity.listView.setLoadingMore(false);
		StickerStoreActivity.showLoadError();
	}
}
