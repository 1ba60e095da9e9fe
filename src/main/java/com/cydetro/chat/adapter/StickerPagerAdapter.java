/*
 * Builds the inner pages of one panel section from a ParamMap. gridview_itempaths gives one list
 * of paths per page, and gridview_style chooses an emoji grid or a four-column sticker grid. Emoji
 * taps go through EmojiItemClickListener and sticker presses through StickerPopupCallback, and
 * both report to itemListener. One preview popup is shared by all sticker pages, and
 * selectedPosition records which sticker it shows.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import chat.locator.ServiceLocator;

import com.cydetro.chat.R;
import com.cydetro.chat.config.StickerStorage;
import com.cydetro.chat.view.TalentEmojiGridView;
import com.cydetro.chat.view.TalentStickerGridView;
import com.bradavia.data.ParamMap;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public final class StickerPagerAdapter extends PagerAdapter {

	public List pages;

	/**
	 * Created once in the constructor and reused for every sticker preview; -2 is WRAP_CONTENT for
	 * both sizes, and the popup is focusable.
	 */
	public PopupWindow previewPopup;

	public GifImageView previewImage;

	/**
	 * Adapter of the most recently instantiated sticker page; each new sticker page replaces it.
	 */
	public StickerGridAdapter2 stickerAdapter;

	public Context context;

	public EmojiSelectListener itemListener;

	public ParamMap params;

	public boolean isLocked;

	/**
	 * Grid index of the sticker whose preview is showing, or -1 when none is; StickerPopupCallback
	 * compares against it so the same preview is not shown again.
	 */
	public int selectedPosition;

	public StickerPagerAdapter(Context context, ParamMap data) {

		this.selectedPosition = -1;
		this.isLocked = false;
		this.context = context;
		this.params = data;
		pages = (List) params
				.get("gridview_itempaths");
		View view = LayoutInflater.from(context).inflate(
				R.layout.chat_sticker_popupwindow, null);
		previewImage = (GifImageView) view
				.findViewById(R.id.chat_sticker_pop_img);
		previewPopup = new PopupWindow(view, -2, -2, true);
		previewPopup.setTouchable(true);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A missing gridview_itempaths entry yields zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		List itemPaths = (List) pages.get(position);
		View view = null;

		// The style string must be present in params.
		if (params.get("gridview_style").equals("gridview_style_emoji")) {

			view = LayoutInflater.from(context).inflate(
					R.layout.emoji_gridview_inside_layout, null);

			TalentEmojiGridView emojiGridView = (TalentEmojiGridView) view
					.findViewById(R.id.emoji_input_gridview);
			emojiGridView
					.setOnItemClickListener(new EmojiItemClickListener(this,
							itemPaths, position));

			RelativeLayout single_emoji_inside_layout = (RelativeLayout) view
					.findViewById(R.id.emoji_input_gridview_layout);
			single_emoji_inside_layout
					.setOnTouchListener(new StickerGestureTouchListener(this));

			EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(context,
					itemPaths);
			emojiGridView.setAdapter(emojiGridAdapter);

		} else if (params.get("gridview_style").equals("gridview_style_sticker")) {

			String previewImagePath = (String) itemPaths.get(0);
			// The suit id is the second path segment of the page's first sticker, so for
			// x/42/1.png it is 42. It is used to look up the stored sticker's type.
			String suit_id = previewImagePath.split("/")[1];
			int sticker_type = ((StickerStorage) ServiceLocator.getInstance()
					.requireDao(StickerStorage.class))
					.findSticker(suit_id).getStickerType();

			view = LayoutInflater.from(context).inflate(
					R.layout.sticker_gridview_inside_layout, null);
			TalentStickerGridView stickerGridView = (TalentStickerGridView) view
					.findViewById(R.id.sticker_input_gridview);
			// Four columns match StickerPopupCallback, which places the preview by index modulo 4.
			stickerGridView.itemScale = 8f;
			stickerGridView.columnCount = 4;

			stickerGridView.selectListener = new StickerPopupCallback(this,
					itemPaths, position, stickerGridView, sticker_type,
					suit_id);

			stickerAdapter = new StickerGridAdapter2(context, itemPaths);
			stickerGridView.setAdapter(stickerAdapter);
		}

		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
