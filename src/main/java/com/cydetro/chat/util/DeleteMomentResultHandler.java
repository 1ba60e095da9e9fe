/*
 * Applies the delete command's result: the loading overlay is hidden for every code, code 1
 * removes the moment from the shared index and broadcasts its id, and code 2 shows an error toast.
 * Other codes change nothing else.
 */
package com.cydetro.chat.util;

import android.app.Activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.MyMomentActivity;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

final class DeleteMomentResultHandler implements TaskHandler {
	final CommandResult result;
	final DeleteMomentCommandCallback parent;
	DeleteMomentResultHandler(DeleteMomentCommandCallback parent, CommandResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void handle() {
		AppUtils.hideLoading(parent.parent.layout);
		switch (result.getCode()) {
		case 1:
			String momentId = parent.parent.moment.getId2();
			// The index may be null or may already lack the moment; the adapter is refreshed only
			// when an entry was actually removed.
			if(parent.parent.momentIndex != null && parent.parent.momentIndex.containsKey(momentId)) {
				parent.parent.momentIndex.remove(momentId);
				parent.parent.adapter.notifyDataSetChanged();
			}
			// Posted on success whether or not a local entry was removed; listeners read the id
			// under moment_delete_id.
			Event event = new Event("moment_delete", "del");
			event.put("moment_delete_id", momentId);
			EventBus.getInstance().post(event);
			if(parent.parent.context != null){
				Activity activity = (Activity) parent.parent.context;
				// Only a MyMomentActivity host is finished; other hosting activities stay open.
				if(activity instanceof MyMomentActivity){
					activity.finish();
				}
			}
			break;
		case 2:
			ToastManager.getInstance().show(new ToastInfo(R.string.moment_tip_10));
			break;
		}

	}

}
