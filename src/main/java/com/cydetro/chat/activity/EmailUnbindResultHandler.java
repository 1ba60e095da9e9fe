/*
 * UI-thread step after the emailUnbind command, reached through the listener and the click
 * listener that created it. It hides the loading overlay; on success it shows a confirmation
 * toast, sets RESULT_OK and closes the activity.
 */
package com.cydetro.chat.activity;

import android.app.Activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class EmailUnbindResultHandler implements TaskHandler {

	final EmailUnbindResultListener listener;
	final CommandResult result;

	EmailUnbindResultHandler(EmailUnbindResultListener listener,
			CommandResult result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void handle() {
		AppUtils.hideLoading(listener.owner.activity.rootLayout);

		switch (result.getCode()) {
		case SUCCESS:
			ToastManager.getInstance().show(new ToastInfo(R.string.me_tip_15));
			listener.owner.activity.setResult(Activity.RESULT_OK);
			listener.owner.activity.finish();
			break;
		case FAILURE:
			// On failure, only error codes 1122 and 1175 get their own toasts; any other code
			// returns silently and leaves the screen open.
			error_switch: switch (result.getError().getCode()) {
			case 1122:
				ToastManager.getInstance().show(
						new ToastInfo(R.string.me_tip_31));
				break error_switch;
			case 1175:
				ToastManager.getInstance().show(
						new ToastInfo(R.string.me_tip_19));
				break error_switch;
			default:
				break error_switch;
			}
		}
	}
}
