/*
 * Receives the message fetched for ConfirmDialogListener and sends it again. For entry 1 it takes
 * the Message2 value and sets FLAG_SENDING, the activity's targetId as group and message type 10.
 * It then saves the message through TopicCache.updateTopic. Finally it sends it asynchronously,
 * with a MessageRenameListener as command argument and an IgnoreCommandResultListener as callback.
 */
package com.cydetro.chat.activity.message;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.model.Message2;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class LoadMessageResultHandler implements CommandCallback {
	final ConfirmDialogListener parent;

	LoadMessageResultHandler(final ConfirmDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		// Any other entry is ignored, leaving the row at the FLAG_SENDING badge set by
		// ConfirmDialogListener.
		switch (CommandTypeTables.commandTypeOrdinals[result.getCode() - 1]) {
		case 1: {
			final Message2 message = (Message2) result.getValue();
			message.setStatus(GroupChatActivity.FLAG_SENDING);
			message.setChatGroupId(parent.activity.targetId);
			message.setMessageType(10);
			try {
				ServiceLocator.getInstance().requireDao(TopicCache.class);
				// A FrameworkException from the DAO lookup or the update is logged and the send
				// still goes ahead.
				TopicCache.updateTopic(message);
			} catch (FrameworkException e) {
				e.printStackTrace();
			}
			final MessageRenameListener listener = new MessageRenameListener(this, message);
			final Command command = new Command("IMessageModule", "sendMessage", message, listener);
			command.addCallback(new IgnoreCommandResultListener(this));
			CommandCenter.getInstance().executeAsync(command);
			break;
		}
		}
	}
}
