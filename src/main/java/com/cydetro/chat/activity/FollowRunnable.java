/*
 * Sends an asynchronous follow command for the profile's user, carrying the activity's stored
 * location fields, and FollowResultListener receives the outcome.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

final class FollowRunnable implements Runnable {
	final NearbyPeopleProfileActivity outer;

	FollowRunnable(NearbyPeopleProfileActivity activity) {
		this.outer = activity;
	}

	@Override
	public final void run() {
		ParamMap params = new ParamMap();
		// These boxed values are copied from the contact in ProfileRefreshTask2; if that has not
		// run, or the contact had none, they are passed to put as null.
		Double longitude = this.outer.longitude;
		params.put("longitude", longitude);
		Double latitude = this.outer.latitude;
		params.put("latitude", latitude);
		Long locTime = this.outer.locTime;
		params.put("locTimeLong", locTime);
		Command command = new Command("IContactModule", "follow", this.outer.userId, params);
		command.addCallback(new FollowResultListener(this));
		CommandCenter.getInstance().executeAsync(command);
	}
}
