/*
 * Runs after a failed contact-group command and resets the location screen's top bar to the plain
 * location name, with no count in brackets.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ClearContactGroupTask implements TaskHandler {

	final ContactGroupResultHandler owner;

	ClearContactGroupTask(final ContactGroupResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		String title = owner.owner.locationName;
		owner.owner.topBar.setTitle(title);
	}

}
