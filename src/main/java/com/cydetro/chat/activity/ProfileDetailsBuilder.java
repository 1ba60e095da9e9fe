/*
 * Builds the profile details section on the main thread. It writes the activity's photoUrl into
 * the constellation text, then walks visitorMap in key order and adds one row per entry to
 * profileContainer. The "groups" key is handled differently: instead of a row, it starts an
 * asynchronous contact-group query, and GroupsCommandListener and GroupsUpdateTask later use the
 * result to fill the groups view added here. A bottom view closes the list when the map is not
 * empty.
 */
package com.cydetro.chat.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import chat.log.TaskHandler;

import java.util.List;

final class ProfileDetailsBuilder implements TaskHandler {
	final ProfileLoadResultListener outer;

	ProfileDetailsBuilder(ProfileLoadResultListener listener) {
		this.outer = listener;
	}

	@Override
	public final void handle() {
		TextView constellationText = this.outer.activity.constellationText;
		String photoUrl = this.outer.activity.photoUrl;
		constellationText.setText(photoUrl);
		int index = 0;

		while(true) {
			// The size is re-read on each pass, and the loop ends once index reaches it; with an
			// empty map nothing is added, not even the bottom view.
			int count = this.outer.activity.visitorMap.size();
			if(index >= count) {
				if(this.outer.activity.visitorMap.size() != 0) {
					LayoutInflater inflater = LayoutInflater.from(this.outer.activity.context);
					View bottomView = inflater.inflate(R.layout.profile_bottom_view, null);
					this.outer.activity.profileContainer.addView(bottomView);
				}

				return;
			}

			// Keys and values are read by the same index, so visitorMap must keep them aligned.
			List keys = this.outer.activity.visitorMap.getKeys();
			String key = (String)keys.get(index);
			if(key.equals("groups")) {
				// groups are loaded asynchronously into their own view
				Command command = new Command("IContactGroupModule", "getUserProfileContactGroups",
						this.outer.activity.userId, 3, this.outer.activity.userMap);
				command.addCallback(new GroupsCommandListener(this));
				CommandCenter.getInstance().executeAsync(command);
				// The groups view is added at its key's position right away, before the query
				// answers, and GroupsUpdateTask sets it visible once groups arrive.
				this.outer.activity.profileContainer.addView(this.outer.activity.groupsView);
			} else {
				LayoutInflater inflater = LayoutInflater.from(this.outer.activity.context);
				View itemView = inflater.inflate(R.layout.listitem_me_profile_details, null);
				// For example, with three entries the row at index 2 gives nextIndex 3, which
				// equals the count, so only that row loses its divider; a groups entry in last
				// place leaves the previous row's divider showing.
				int nextIndex = index + 1;
				int itemCount = this.outer.activity.visitorMap.size();
				// The last row hides its divider.
				if(nextIndex == itemCount) {
					View deadline = itemView.findViewById(R.id.profile_deadline);
					deadline.setVisibility(View.GONE);
				}

				TextView keyText = (TextView)itemView.findViewById(R.id.me_profile_details_key);
				TextView valueText = (TextView)itemView.findViewById(R.id.me_profile_details_value);
				keyText.setText(key);
				// Values for keys other than groups are cast to String, so any other value type
				// fails here.
				String value = (String)this.outer.activity.visitorMap.valueAt(index);
				valueText.setText(value);
				this.outer.activity.profileContainer.addView(itemView);
			}

			++index;
		}
	}
}
