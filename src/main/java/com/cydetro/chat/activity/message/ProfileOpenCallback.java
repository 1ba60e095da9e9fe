/*
 * Opens the chat partner's profile from the top bar. The user id comes from the activity's launch
 * intent extra "id", and the partner's JSON is attached when userInfo is loaded.
 */
package com.cydetro.chat.activity.message;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.view.TopBarCallback;

final class ProfileOpenCallback implements TopBarCallback {

	final ChatActivity activity;
	
	ProfileOpenCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAction() {
		// Clearing draftText means VoicePlaybackCallback matches no voice row until draftText is
		// set again.
		activity.draftText = null;
		Intent intent = new Intent(activity, PeopleProfileActivity.class);
        if(activity.userInfo != null) {
            intent.putExtra("user_info_json", activity.userInfo.toJson().toString());
        }
        String userId = activity.getIntent().getStringExtra("id");
        intent.putExtra("user_id", userId);
        ActivityTracker.getInstance().startTrackedActivity(activity, intent);
	}
}
