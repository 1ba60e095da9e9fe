/*
 * Routes a selected position to the profile activity: 0 refreshes the profile, 1 opens the tip
 * dialog, 2 opens the more dialog, and any other position is ignored.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.ItemSelectListener;

final class ProfileTabSelectListener implements ItemSelectListener {
	final NearbyPeopleProfileActivity activity;

	ProfileTabSelectListener(NearbyPeopleProfileActivity profileActivity) {
		this.activity = profileActivity;
	}

	@Override
	public final void onItemSelected(int position) {
		switch(position) {
			default:
				break;
			case 0:
				this.activity.refreshProfile();
				break;
			case 1:
				this.activity.showTipDialog();
				break;
			case 2:
				this.activity.showMoreDialog();
		}

	}
}
