/*
 * Forwards page selection in an inner sticker pager to the outer adapter's pageListener as
 * onIndexChanged; scroll offsets and scroll state changes are ignored.
 */
package com.cydetro.chat.adapter;

import android.support.v4.view.ViewPager;

final class EmojiStickerPageChangeListener implements ViewPager.OnPageChangeListener
{
	final EmojiStickerPagerAdapter outer;

	EmojiStickerPageChangeListener(EmojiStickerPagerAdapter outer)
	{
		this.outer = outer;
	}

	@Override
	public void onPageSelected(int position)
	{
		outer.pageListener.onIndexChanged(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}
}
