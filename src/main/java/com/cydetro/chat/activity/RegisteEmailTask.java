/*
 * Task that handles the e-mail check on the registration screen and moves on to profile editing
 * only when the address is not yet registered.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import chat.log.TaskHandler;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

final class RegisteEmailTask implements TaskHandler {

	final RegisteEmailResultHandler owner;
	final CommandResult info;

	RegisteEmailTask(final RegisteEmailResultHandler owner,
			final CommandResult info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void handle() {
		// The loading overlay is hidden for every result code before the code is checked.
		AppUtils.hideLoading(owner.owner.rootLayout);

		switch (info.getCode()) {
		// A SUCCESS result carries the emailAccountExist map, whose "exist" flag must be set, or
		// unboxing throws.
		case CommandResultType.SUCCESS:
			// success
			boolean b = (Boolean) ((ParamMap) info.getValue()).get("exist");

			// When the address already exists nothing more happens here. Otherwise the email and
			// password go into the owner's params before the profile editing screen starts.
			if (!b) {
				Intent intent = new Intent(owner.owner,
						RegisteEditProfileActivity.class);
				// The "registe_type" extra tells the next screen that this is an e-mail
				// registration.
				intent.putExtra("registe_type", "registe_type_email");
				RegisteEmailActivity owner2 = owner.owner;
				owner2.params.put("registe_params_emailaccount", owner2.email);
				owner.owner.params.put("registe_params_password",
						owner.owner.password);
				ActivityTracker.getInstance().startTrackedActivity(owner.owner,
						intent);
			}
			break;
		// Any code other than success only hides the loading overlay.
		default:
		}

	}

}
