/*
 * Reacts to the three actions of the chat input control for a ChatActivity. onStart and onEnd open
 * the multi-image and single-image pickers. onCancel builds a LocationMessage from the current
 * position in userManager2 and sends it asynchronously through CommandCenter. It then posts a
 * StoreMessageTask that puts a matching MessageRecord into messageData. The message's random id is
 * the key that SendMessageResultHandler later uses to find that record, so the message and the
 * record must share it.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.entity.ChatEntitySource;
import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.LocationMessage;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.cydetro.chat.view.TripleActionCallback;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class ChatInputListener implements TripleActionCallback {
	final ChatActivity chatActivity;

	ChatInputListener(final ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public final void onStart() {
		// Only a userId listed in allowedUsers may open the multi-selector; anyone else gets the
		// message_title_7 toast and the controller buttons stay visible.
		if (chatActivity.allowedUsers.contains(chatActivity.userId)) {
			ImageSelectorActivity.startMultiSelector(chatActivity, 68);
			chatActivity.hideControllerButtons();
		} else {
			ToastManager.getInstance().show(new ToastInfo(R.string.message_title_7));
		}
	}

	@Override
	public final void onEnd() {
		ImageSelectorActivity.startSelector(chatActivity, 1);
		chatActivity.hideControllerButtons();
	}

	@Override
	public final void onCancel() {
		chatActivity.showSendStatus(4, null, null);
		final LocationMessage locationMessage = new LocationMessage();
		locationMessage.setChatGroupId(chatActivity.targetId);
		locationMessage.setCreateTime(System.currentTimeMillis());
		locationMessage.setId(UUID.randomUUID().toString());
		// The target id is used both as the chat group id and as the only recipient in pids.
		locationMessage.setPids(new String[]{chatActivity.targetId});
		locationMessage.setMessageType(1);
		locationMessage.setLongitude(chatActivity.userManager2.getLongitude());
		locationMessage.setLatitude(chatActivity.userManager2.getLatitude());
		// Both coordinate pairs get the same current position, the address is empty and zoom is
		// fixed at 10.
		locationMessage.setLocationLongitude(chatActivity.userManager2.getLongitude());
		locationMessage.setLocationLatitude(chatActivity.userManager2.getLatitude());
		locationMessage.setAddress("");
		locationMessage.setZoom(10);
		locationMessage.setSnapType(0);
		final Command command = new Command("IMessageModule", "sendMessage", locationMessage, null);
		command.addCallback(new SendMessageResultHandler(this, locationMessage));
		final CommandCenter center = CommandCenter.getInstance();
		center.executeAsync(command);
		final String revealUserId = chatActivity.setupStickerPanel();
		final Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("lo", locationMessage.getLocationLongitude());
		properties.put("la", locationMessage.getLocationLatitude());
		// The record starts as TYPE_SENDING of type LOCATION, with the coordinates under keys lo
		// and la and the first argument taken from setupStickerPanel's return value.
		final MessageRecord record = new MessageRecord(revealUserId, locationMessage.getId(), locationMessage.getUserId(), locationMessage.getCreateTime(), "", null, chatActivity.recordSeconds,
				ChatActivity.TYPE_SENDING, ChatEntityStatus.NORMAL, ChatEntityType.LOCATION,
				ChatEntitySource.SELF, properties, false, locationMessage.getReadTime());
		// The store and refresh are posted to the main thread rather than done on the calling
		// thread.
		TalentApplication.postToMainThread(new StoreMessageTask(this, locationMessage, record));
	}
}
