/*
 * Adapts the photo strip's position callback to the adapter's photoListener, read at call time;
 * ignored while none is set.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.VideoProgressListener;

final class PhotoSelectRelay implements VideoProgressListener{
	final PeopleProfilePagerAdapter owner;

	PhotoSelectRelay(PeopleProfilePagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onProgress(int pos) {
		if(owner.photoListener!=null){
			owner.photoListener.onPhotoChanged(pos);
			
		}
		
	}

}
