/*
 * Handles the positive button of the dialog shown by GroupProfileListener.onTagSelected. It sets
 * the row for clientId to FLAG_SENDING and posts RefreshDialogTask to redraw the list. It then
 * fetches the stored message by id asynchronously, so that LoadMessageResultHandler can send it
 * again.
 */
package com.cydetro.chat.activity.message;

import android.content.DialogInterface;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final String clientId;

	final GroupChatActivity activity;

	ConfirmDialogListener(final GroupChatActivity activity, final String clientId) {
		this.activity = activity;
		this.clientId = clientId;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which) {
		// Requires an entry for clientId in messageData, since the looked-up record is used
		// directly.
		activity.messageData.get(clientId).setBadgeCount(GroupChatActivity.FLAG_SENDING);
		TalentApplication.postToMainThread(new RefreshDialogTask(this));
		final Command command = new Command("IMessageModule", "getMessageWithId", clientId);
		command.addCallback(new LoadMessageResultHandler(this));
		CommandCenter.getInstance().executeAsync(command);
	}
}
