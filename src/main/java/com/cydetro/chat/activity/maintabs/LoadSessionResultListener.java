/*
 * Command callback that fills in one list row when its command returns, whatever the result code.
 * It fetches the stored profile for sessionId, copies the profile name into the row's email field
 * and the icon's thumbnail resource id into its name field, then posts LoadSessionRefreshCallback
 * to redraw the adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class LoadSessionResultListener implements CommandCallback {
	final SessionListActivity activity;
	final String sessionId;
	final com.cydetro.chat.entity.UserProfile session;

	LoadSessionResultListener(SessionListActivity sessionListActivity, String str, com.cydetro.chat.entity.UserProfile sessionItem) {
		this.activity = sessionListActivity;
		this.sessionId = str;
		this.session = sessionItem;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		try {
			ChatSessionManager.getInstance2();
			UserProfile fetchProfile = ChatSessionManager.fetchProfile(this.sessionId);
			// With no profile, or a profile without an icon, the row keeps its old values but the
			// refresh is still posted.
			if (fetchProfile != null) {
				this.session.setEmail(fetchProfile.getName());
				ImageInfo avatarImage = fetchProfile.getIcon();
				if (avatarImage != null) {
					this.session.setName(avatarImage.getThumbnailResourceId());
				}
			}
    	    TalentApplication.post(new LoadSessionRefreshCallback(this));
		} catch (FrameworkException e) {
			// If fetchProfile throws, nothing is posted and the row is not redrawn.
			e.printStackTrace();
		}
	}
}
