/*
 * Reports taps on one emoji grid page to the owning pager adapter's itemListener, with the tapped
 * cell and this page's index.
 */
package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener
{
	final StickerPagerAdapter outer;

	final List items;

	final int position;

	EmojiItemClickListener(StickerPagerAdapter outer, List items, int position)
	{
		super();
		this.outer = outer;
		this.items = items;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id)
	{
		// A tap one past the last emoji, where the index equals the list size, counts as the more
		// action.
		if (pos == items.size())
		{
			outer.itemListener.onMoreClicked();
		}
		else
		{
			EmojiSelectListener l = outer.itemListener;
			((Integer) items.get(pos)).intValue();
			l.onEmojiSelected(pos, position);
		}
	}
}
