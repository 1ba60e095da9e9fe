/*
 * Sends an asynchronous unFollow command for the profile's user with no location parameters, and
 * leaves the outcome to UnfollowResultListener.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class UnfollowRunnable implements Runnable {
	final NearbyPeopleProfileActivity outer;

	UnfollowRunnable(NearbyPeopleProfileActivity activity) {
		this.outer = activity;
	}

	@Override
	public final void run() {
		Command command = new Command("IContactModule", "unFollow", this.outer.userId);
		command.addCallback(new UnfollowResultListener(this));
		CommandCenter.getInstance().executeAsync(command);
	}
}
