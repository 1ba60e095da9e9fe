/*
 * Closes the activity when the big photo is tapped; the adapter's context must be an Activity.
 */
package com.cydetro.chat.adapter;

import android.app.Activity;

import com.cydetro.chat.view.photoview.PhotoTapCallback;

final class PhotoTapListener implements PhotoTapCallback {

	final BigPhotoPagerAdapter adapter;
	
	PhotoTapListener(BigPhotoPagerAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onTap() {
		((Activity) adapter.context).finish();
	}

}
