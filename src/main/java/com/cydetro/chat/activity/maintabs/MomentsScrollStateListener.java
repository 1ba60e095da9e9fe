/*
 * Reacts to scroll state changes of the moment list. It pauses or resumes Picasso requests tagged
 * with the host activity and asks ScrollImageLoader to load images for the visible rows.
 */
package com.cydetro.chat.activity.maintabs;

import android.app.Activity;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.IntValueCallback;

final class MomentsScrollStateListener implements IntValueCallback {
	final TagMomentFragment mainTabs;

	MomentsScrollStateListener(TagMomentFragment mainTabs) {
		this.mainTabs = mainTabs;
	}

	@Override
	public void onValueChanged(int scrollState) {
		// Scroll state 0 takes the resumeTag call; every other state takes the pauseTag call.
		if (scrollState == 0) {
			Picasso.with(this.mainTabs.hostActivity).resumeTag(this.mainTabs.hostActivity);
		} else {
			Picasso.with(this.mainTabs.hostActivity).pauseTag(this.mainTabs.hostActivity);
		}
		Activity activity = this.mainTabs.hostActivity;
		// pageCount minus pageNumber is the visible row count set by MomentsScrollListener; for
		// example, 8 minus 5 gives 3.
		ScrollImageLoader.loadVisibleImagesDelayed(scrollState, this.mainTabs.pageCount - this.mainTabs.pageNumber, this.mainTabs.momentListView, this.mainTabs.likeAvatarIds);
	}
}
