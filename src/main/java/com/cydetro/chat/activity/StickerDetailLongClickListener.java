/*
 * A long press on a grid item sets loaded and refreshes the preview. While loaded is true, the
 * touch listener makes move events drive the preview.
 */
package com.cydetro.chat.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class StickerDetailLongClickListener implements AdapterView.OnItemLongClickListener
{
	final StickerDetailPageActivity activity;

	StickerDetailLongClickListener(StickerDetailPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		Log.v("ACTION","onLongClick");
		activity.loaded = true;
		StickerDetailPageActivity.refreshPreview(activity);
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
