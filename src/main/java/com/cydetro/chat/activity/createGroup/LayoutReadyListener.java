package com.cydetro.chat.activity.createGroup;

import android.view.ViewTreeObserver;

/**
 * A one-shot listener. It removes itself on the first layout pass, so the spinner is started only
 * once.
 */
final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final CreateGroupLocationFragment2 outer;

	LayoutReadyListener(CreateGroupLocationFragment2 fragment2)
	{
		super();
		this.outer = fragment2;
	}

	@Override
	public void onGlobalLayout()
	{
		// Show the refresh indicator only once the layout has been laid out
		outer.locationLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		outer.refreshLayout.setRefreshing(true);
	}
}
