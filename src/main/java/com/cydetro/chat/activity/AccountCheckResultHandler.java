/*
 * Chooses the next step of the email screen from the account check result: the registration
 * password form when the account does not exist, the login password form when it exists and a user
 * profile came back. It hides the loading indicator on the activity's root layout before looking
 * at the result.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import com.bradavia.data.ParamMap;

final class AccountCheckResultHandler implements TaskHandler {
		final AccountCheckCallback parent;
		final CommandResult result;
		AccountCheckResultHandler(final AccountCheckCallback parent,
				final CommandResult result) {
			this.parent = parent;
			this.result = result;
		}
	@Override
		public final void handle() {
			AppUtils.hideLoading(this.parent.activity.rootLayout);
			switch (this.result.getCode()) {
			case SUCCESS:
				final ParamMap returnObj = (ParamMap) this.result
						.getValue();
				// A missing "exist" flag is treated as an unknown account
				Boolean isExist = false;
				if (returnObj.containsKey("exist")) {
					isExist = (Boolean) returnObj.get("exist");
				}
				// Example: a result map holding exist true but no "user" key shows neither
				// password form, so the email step stays in place.
				if (!isExist) {
					this.parent.activity.showRegisterPassword();
				} else {
					if (returnObj.containsKey("user")) {
						this.parent.activity.user = (UserProfile) returnObj
								.get("user");
						this.parent.activity.showLoginPassword();
					}
				}
				break;
			// Failure only clears the loading indicator and switches to no form.
			case FAILURE:
				AppUtils.hideLoading(this.parent.activity.rootLayout);
				break;
			}
		}
	}
