/*
 * Handles presses on one sticker grid page. A chosen sticker's path goes to the pager's
 * itemListener, and a preview from the cached suit files pops up above the pressed sticker. Grid
 * indices arriving here are 1-based: list and child lookups subtract one, while the preview file
 * name uses the index as is. The pager's shared selectedPosition keeps the popup from being shown
 * again for the same sticker.
 */
package com.cydetro.chat.adapter;

import android.net.Uri;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.StickerGridCallback;
import com.cydetro.chat.view.TalentStickerGridView;

import java.io.File;
import java.util.List;

final class StickerPopupCallback implements StickerGridCallback
{
	final StickerPagerAdapter outer;

	final List items;

	final int position;

	final TalentStickerGridView gridView;

	final int type;

	final String suitId;

	StickerPopupCallback(StickerPagerAdapter outer, List items, int position, TalentStickerGridView gridView, int type, String suitId)
	{
		super();
		this.outer = outer;
		this.items = items;
		this.position = position;
		this.gridView = gridView;
		this.type = type;
		this.suitId = suitId;
	}

	@Override
	public void onRefresh() {

		// Reset so that the next press on any sticker, the same one included, shows its preview
		// again.
		outer.selectedPosition = -1;
		if (outer.previewPopup != null)
		{
			outer.previewPopup.dismiss();
		}
	}

	@Override
	public void onItemSelected(int index) {
		outer.itemListener.onStickerSelected((String)items.get(index - 1), index - 1, position);

		if (outer.previewPopup != null)
		{
			outer.previewPopup.dismiss();
		}
	}

	@Override
	public void onItemDeselected(int index) {

		if (index != outer.selectedPosition && outer.previewPopup != null)
		{
			outer.previewPopup.dismiss();

			View view = gridView.getChildAt(index - 1);
			int itemPopupWidth = (int)outer.context.getResources().getDimension(R.dimen.chat_sticker_pop_width);
			int itemWidth = (int)outer.context.getResources().getDimension(R.dimen.chat_sticker_item_width);
			int itemHeight = (int)outer.context.getResources().getDimension(R.dimen.chat_sticker_item_height);
			int margin = 20;

			// Suit type 1 has png previews; any other type is read as gif.
			String fileExtesion = type == 1 ? ".png" : ".gif";
			String imagePath = (new StringBuilder()).
					append("suits/").append(suitId).append("/stickers/")
					.append(index).append(fileExtesion).toString();
			File file = new File(AppUtils.getCachePath(imagePath));

			if (file.exists() && file.isFile())
			{
				Uri uri = Uri.fromFile(file);
				outer.previewImage.setBackground(null);
				outer.previewImage.setImageURI(uri);
			}

			// Align the preview popup with the sticker's column (4 per row).
			if ((index % 4) == 1)
			{
				if (outer.previewPopup != null && view != null)
				{
					// A remainder of 1 is the first column, as for index 5, so the popup is
					// left-aligned with the item.
					outer.previewPopup.showAsDropDown(view, 0, -(itemPopupWidth + itemHeight + margin));
				}
			}
			else if ((index % 4) == 0)
			{
				if (outer.previewPopup != null && view != null)
				{
					// A remainder of 0 is the last column, as for index 8; the popup shifts left
					// by the width difference so the right edges line up.
					outer.previewPopup.showAsDropDown(view, -(itemPopupWidth - itemWidth), -(itemPopupWidth + itemHeight + margin));
				}
			}
			else
			{
				if (outer.previewPopup != null && view != null)
				{
					// Middle columns center the popup over the item. The vertical offset lifts it
					// from the anchor's bottom by the item height, the popup width and a 20 pixel
					// gap.
					outer.previewPopup.showAsDropDown(view, -(itemPopupWidth - itemWidth)/2, -(itemPopupWidth + itemHeight + margin));
				}
			}
		}
		outer.selectedPosition = index;
	}
}
