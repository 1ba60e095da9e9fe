/*
 * Receives the report command's result and queues a ReportMomentResultHandler through
 * TalentApplication.post; the layout kept here is the overlay that handler hides.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ReportMomentCommandCallback implements CommandCallback {
	final Context context;
	final RelativeLayout layout;

	ReportMomentCommandCallback(Context context, RelativeLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		TalentApplication.post(new ReportMomentResultHandler(this, result));
	}

}
