/*
 * Applies a store list result. It first hides the loading view and stops refreshing, whatever the
 * outcome. On success it either replaces the sticker map (reload) or merges each item by name
 * (paging), then gives the map to the adapter, clears the indicators and sets hasMore. On failure
 * it posts a StickerStoreFinishTask.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.application.TalentApplication;
import chat.log.TaskHandler;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

final class StickerStoreResultTask implements TaskHandler
{
	final StickerStoreCommandCallback callback;
	final CommandResult result;

	StickerStoreResultTask(StickerStoreCommandCallback callback,CommandResult result)
	{
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void handle()
	{
		AppUtils.hideLoading(callback.activity.loadingView);
		callback.activity.listView.setRefreshing(false);
		switch(result.getCode())
			{
				case CommandResultType.SUCCESS:
					final ParamMap stickers = (ParamMap)result.getValue();
					// A reload keeps the returned map as it is. Paging merges into the existing
					// map, so an item whose name is already present is overwritten.
					if (callback.activity.isReload)
					{
						callback.activity.stickers = stickers;
					}
					else
					{
						for(int i = 0;i < stickers.size();i++)
						{
							StickerInfo item = (StickerInfo)stickers.valueAt(i);
							// Null values are skipped, so the map never receives a null item.
							if (item!=null)
							{
								callback.activity.stickers.put
								(
									item.getStickerName(),
									item
								);
							}
						}
					}
					// Reassigned on every success because a reload swaps the activity's map for a
					// new one.
					callback.activity.adapter.suits = callback.activity.stickers;
					callback.activity.listView.setRefreshing(false);
					callback.activity.listView.setLoadingMore(false);
					callback.activity.progressView.setVisibility(View.GONE);
					callback.activity.hasMore = true;
					// A short page means there are no more pages. With a pageSize of 20, a page of
					// 12 sets hasMore to false, while a full page of 20 keeps it true.
					if (stickers.size() < callback.activity.pageSize) callback.activity.hasMore = false;
					callback.activity.adapter.notifyDataSetChanged();
				break;
				case CommandResultType.FAILURE:
					TalentApplication.post
					(
						new StickerStoreFinishTask(this)
					);
				break;
				default: break;
			}
	}
}
