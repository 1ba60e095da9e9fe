/*
 * Forwards index changes from the profile scroll view to the adapter's scrollListener, read at
 * call time; does nothing when none is set.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.view.IndexCallback;

final class PageScrollRelay implements IndexCallback{
	final PeopleProfilePagerAdapter owner;

	PageScrollRelay(PeopleProfilePagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onIndexSelected(int index) {
		if(owner.scrollListener!=null){
			owner.scrollListener.onScrollChanged(index);
			
		}
		
	}

}
