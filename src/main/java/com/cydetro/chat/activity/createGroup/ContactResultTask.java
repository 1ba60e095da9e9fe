/*
 * Posted result handler for a contact command. It first hides the loading indicator on the
 * activity's rootLayout, then shows group_tip_27 on success or public_tip_20 on failure.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class ContactResultTask implements TaskHandler {

	private final ContactCommandListener parent;
	private final CommandResult result;
	
	ContactResultTask(ContactCommandListener parent, CommandResult result) {
		this.parent = parent;
		this.result = result;
	}
	
	@Override
	public final void handle() {
		// The loader is hidden before the switch so it is dismissed for every result code,
		// including codes that show no toast.
		AppUtils.hideLoading(this.parent.activity.rootLayout);
		switch (this.result.getCode()) {
		case CommandResultType.SUCCESS:
			ToastManager.getInstance().show(new ToastInfo(R.string.group_tip_27));
			break;
		case CommandResultType.FAILURE:
			ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_20));
			break;
		}
	}
	
}
