/*
 * Posted by GroupJoinListener when a failure carries error code 1041. It hides the loading
 * indicator on rootLayout and then shows the profile_tip_13 toast.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class GroupJoinErrorTask implements TaskHandler {
	
	private final GroupJoinListener parent;
	
	GroupJoinErrorTask(GroupJoinListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		AppUtils.hideLoading(this.parent.activity.rootLayout);
		ToastManager.getInstance().show(new ToastInfo(R.string.profile_tip_13));
	}
}
