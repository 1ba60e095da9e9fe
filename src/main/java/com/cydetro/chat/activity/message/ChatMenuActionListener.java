/*
 * Handles the three actions of the group chat menu. onStart opens the multi-image selector, onEnd
 * opens the single-image selector, and onCancel builds and sends a location message. The location
 * message goes out asynchronously as the IMessageModule sendMessage command, and only its result
 * is logged. Meanwhile a local record marked as sending is built and added to the list on the UI
 * thread, so the message shows before the send result arrives. Both selector actions hide the
 * controller buttons after the selector opens.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.activity.ImageSelectorActivity;
import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.ChatEntitySource;
import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.LocationMessage;
import com.cydetro.chat.view.TripleActionCallback;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class ChatMenuActionListener implements TripleActionCallback {
    final GroupChatActivity activity;

    ChatMenuActionListener(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        ImageSelectorActivity.startMultiSelector(this.activity, 68);
        this.activity.hideControllerButtons();
    }

    @Override
    public final void onEnd() {
        ImageSelectorActivity.startSelector(this.activity, 1);
        this.activity.hideControllerButtons();
    }

    @Override
    public final void onCancel() {
        this.activity.logChatEvent(4, null, null);
        final LocationMessage message = new LocationMessage();
        // The chat target id is the group the message is addressed to.
        message.setChatGroupId(this.activity.targetId);
        message.setTimestamp(System.currentTimeMillis());
        // A random UUID is the message id, and it also keys the local record in messageData.
        message.setId(UUID.randomUUID().toString());
        message.setMessageType(10);
        // Both coordinate pairs are filled from the account manager's current position, and the
        // record's extra map reads the location pair below.
        message.setLatitude(this.activity.accountManager.getLatitude());
        message.setLocationLongitude(this.activity.accountManager.getLongitude());
        message.setLocationLatitude(this.activity.accountManager.getLatitude());
        message.setLongitude(this.activity.accountManager.getLongitude());
        message.setAddress("");
        message.setZoom(10);
        message.setSnapType(0);
        final Command command = new Command("IMessageModule", "sendMessage", message, null);
        command.addCallback(new SendMessageResultLogger(this));
        // The callback only logs the result, so a failed send does not change the local record
        // built here.
        CommandCenter.getInstance().executeAsync(command);
        // The user's own avatar path goes into the record for the sent row.
        final String setupStickerPanel = this.activity.getSelfAvatarPath();
        final Map<String, Object> extra = new HashMap<>();
        // The record's extra map holds the coordinates under the keys lo and la.
        extra.put("lo", message.getLocationLongitude());
        extra.put("la", message.getLocationLatitude());
        // The record is a sent, self-sourced location entry with status FLAG_SENDING; the duration
        // slot takes the activity's current recordSeconds.
        MessageRecord entity = new MessageRecord(setupStickerPanel, message.getId(), message.getSenderId(), message.getTimestamp(),
                "", null, this.activity.recordSeconds, GroupChatActivity.FLAG_SENDING, ChatEntityStatus.LOCATION, ChatEntityType.SENT,
                ChatEntitySource.SELF, extra, false, message.getReadTime());
        // The map and the list view are changed only inside the task handed to the UI thread.
        TalentApplication.runOnUiThread(new AddSentMessageTask(this, message, entity));
    }
}
