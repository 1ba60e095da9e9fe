/*
 * Opens the sticker store from the emoji panel after saving the sticker pager's current page and
 * inner item on the activity as initialStickerPage and initialStickerItem.
 */
package com.cydetro.chat.activity.message;

import android.content.Intent;
import android.view.View;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.StickerStoreActivity;
import com.cydetro.chat.view.InsideScrollViewPager;

final class EmojiStickerClickListener implements View.OnClickListener
{
	final BaseMessageActivity activity;

	EmojiStickerClickListener( final BaseMessageActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( final View v )
	{
		// remember the current sticker page and item before opening the store
		this.activity.initialStickerPage = this.activity.stickerViewPager.getCurrentItem(  );
		// The page view is looked up by child index equal to the page index; if that child or its
		// inner pager is missing, initialStickerItem keeps its previous value.
		final View childView = this.activity.stickerViewPager.getChildAt( this.activity.initialStickerPage );
		if ( childView != null )
		{
			final InsideScrollViewPager viewPager = (InsideScrollViewPager) childView.findViewById( R.id.chat_emoji_sticker_inside_viewpager );
			if ( viewPager != null )
			{
				this.activity.initialStickerItem = viewPager.getCurrentPage(  );
			}
		}
		final Intent showSticker = new Intent( this.activity, StickerStoreActivity.class );
		ActivityTracker.getInstance(  ).startTrackedActivity( this.activity, showSticker );
	}
}
