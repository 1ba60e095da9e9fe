/*
 * Confirms deletion of the user's own moment: on the dialog's positive click it shows the loading
 * overlay and sends an asynchronous delete command keyed by the moment's getId2 value.
 * DeleteMomentCommandCallback and DeleteMomentResultHandler later read this listener's fields as
 * parent.parent to hide the overlay and update the list.
 */
package com.cydetro.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.model.Moment;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

final class DeleteMomentClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final RelativeLayout layout;
	final Moment moment;
	final ParamMap momentIndex;
	final MomentAdapter adapter;
	DeleteMomentClickListener(Context context, RelativeLayout layout,
			Moment moment, ParamMap momentIndex, MomentAdapter adapter) {
		this.context = context;
		this.layout = layout;
		this.moment = moment;
		this.momentIndex = momentIndex;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The context must be an Activity here; the overlay stays up until
		// DeleteMomentResultHandler hides it.
		AppUtils.showLoading((Activity) context, layout);
		String momentId = moment.getId2();
		Command command = new Command("IMomentModule", "deleteMomentByMomentId",momentId);
		DeleteMomentCommandCallback callback = new DeleteMomentCommandCallback(this);
		command.addCallback(callback);
		CommandCenter.getInstance().executeAsync(command);
	}
}
