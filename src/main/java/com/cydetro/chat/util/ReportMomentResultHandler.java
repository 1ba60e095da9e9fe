/*
 * Hides the overlay that reportMoment showed, then shows one toast for result code 1 and a
 * different one for code 2; any other code only hides the overlay.
 */
package com.cydetro.chat.util;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.bradavia.commandcenter.CommandResult;

final class ReportMomentResultHandler implements TaskHandler {
	final CommandResult result;
	final ReportMomentCommandCallback parent;
	ReportMomentResultHandler(ReportMomentCommandCallback parent, CommandResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void handle() {
		AppUtils.hideLoading(parent.layout);
		switch (result.getCode()) {
		case 1:
			ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_9));
			break;
		case 2:
			ToastManager.getInstance().show(new ToastInfo(R.string.group_tip_70));
			break;
		}
	}

}
