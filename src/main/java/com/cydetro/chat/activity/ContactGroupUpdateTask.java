/*
 * Task that applies a successful contact-group result to the location search screen by updating
 * its title and merging the returned groups into the shared params map.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class ContactGroupUpdateTask implements TaskHandler {

	final ContactGroupResultHandler owner;
	final CommandResult info;

	ContactGroupUpdateTask(final ContactGroupResultHandler owner,
			final CommandResult info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void handle() {
		ParamMap back = (ParamMap) info.getValue();

		// Only the first page (page 0) sets the title, so loading more pages keeps the count
		// shown; a count of 12 gives "locationName(12)".
		if (owner.owner.page == 0) {
			if (back.get("contactGroupCount") != null) {
				int contactGroupCount = (Integer) back.get("contactGroupCount");
				owner.owner.topBar.setTitle(owner.owner.locationName + "("
						+ contactGroupCount + ")");
			} else {
				owner.owner.topBar.setTitle(owner.owner.locationName);
			}
		}

		// When the result has no contactGroupMap, nothing is merged and the indicators stay on
		// until RefreshContactListTask turns them off.
		if (back.get("contactGroupMap") != null) {
			ParamMap pendingGroups = (ParamMap) back.get("contactGroupMap");
			// putAll adds the new groups to the ones already loaded, and an entry with the same
			// key replaces the older one.
			owner.owner.params.putAll(pendingGroups);
			owner.owner.refreshLayout.setRefreshing(false);
			owner.owner.refreshLayout.setLoading(false);
		}
	}

}
