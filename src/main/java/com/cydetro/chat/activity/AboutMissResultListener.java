/*
 * Receives the result of an asynchronous command for AboutMissActivity and moves the reaction onto
 * the UI thread. On success it passes the result's ParamMap value and the result itself to
 * VersionCheckHandler, on failure it runs ActivityToastTask, and any other code is ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import com.bradavia.data.ParamMap;

final class AboutMissResultListener implements CommandCallback {

	final AboutMissActivity activity;

	AboutMissResultListener(AboutMissActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		switch (result.getCode()) {
		case SUCCESS:
			TalentApplication.runOnUiThread(new VersionCheckHandler(this,
					(ParamMap) result.getValue(), result));
			break;
		case FAILURE:
			TalentApplication.runOnUiThread(new ActivityToastTask(this));
			break;
		}
	}
}
