/*
 * Sends a follow request for the chat partner of a ChatActivity. It builds a ParamMap from the
 * activity's location fields and logs an analytics event when a profile for userId is found. It
 * then executes the IContactModule follow command asynchronously, with FollowResultHandler taking
 * the result.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.util.FlurryEvents;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

final class FollowRunnable implements Runnable {
	final ChatActivity activity;

	FollowRunnable(final ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final ParamMap ps = new ParamMap();
		ps.put("longitude", activity.latitude2);
		ps.put("latitude", activity.longitude2);
		ps.put("locTimeLong", activity.altitude);
		try {
			// A null profile or a FrameworkException only skips the analytics event; the follow
			// command is sent either way.
			final UserProfile up = ChatSessionManager.getInstance2().fetchProfile(activity.userId);
			if (up != null) {
				FlurryEvents.logFollowUser("param_public_from_SigleChat", activity.distanceText, up);
			}
		} catch (FrameworkException e) {
			e.printStackTrace();
		}
		final Command command = new Command("IContactModule", "follow", activity.userId, ps);
		command.addCallback(new FollowResultHandler(this));
		CommandCenter.getInstance().executeAsync(command);
	}
}
