/*
 * ScrollView that reports its vertical offset on every scroll change to an optional IndexCallback,
 * keeps the latest offset in the public scrollY field, and logs both the old and new positions.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import chat.log.Logger;

public class PeopleProfileScrollView extends ScrollView {

	public int scrollY;

	public PeopleProfileScrollView(Context context) {
		super(context);
	}

	public PeopleProfileScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PeopleProfileScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Receives the new top offset in pixels through onIndexSelected; it may be null.
	 */
	public IndexCallback scrollListener;

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// The listener runs before scrollY is updated, so inside the callback the field still
		// holds the previous offset.
		if (scrollListener != null) {
			scrollListener.onIndexSelected(t);
		}
		this.scrollY = t;
		Logger.error("onScrollChanged_l", Integer.toString(l));
		Logger.error("onScrollChanged_t", Integer.toString(t));
		Logger.error("onScrollChanged_oldl", Integer.toString(oldl));
		Logger.error("onScrollChanged_oldt", Integer.toString(oldt));
	}

}
