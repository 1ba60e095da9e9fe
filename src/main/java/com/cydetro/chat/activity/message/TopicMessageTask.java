/*
 * Posted task that adds one incoming topic message to the group chat according to its content type
 * string. Each known type casts the message to its model class and hands it to the matching add
 * method on GroupChatActivity, then shows the new-message tip; text messages are built into a
 * MessageRecord here instead. A type other than text, image, audio, location, sticker or notice
 * does nothing.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.ChatEntitySource;
import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.model.LocationMessage;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.StickerMessage;
import com.cydetro.chat.model.TextMessage;

final class TopicMessageTask implements TaskHandler {
    final AddTopicHandler owner;
    final String messageType;
    final Message2 message;

    TopicMessageTask(AddTopicHandler addTopicHandler, String messageType, Message2 message) {
        this.owner = addTopicHandler;
        this.messageType = messageType;
        this.message = message;
    }

    @Override
    public final void handle() {
        String userId;
        String distance;
        if (this.messageType.equals("text")) {
            // Each cast assumes the content type matches the message's class; a mismatch throws
            // ClassCastException.
            TextMessage textMessage = (TextMessage) this.message;
            userId = this.message.getUserId();
            String headPath = this.owner.activity.getAvatarPath(userId);
            distance = this.owner.activity.getDistanceText(this.message);
            GroupChatActivity groupChatActivity = this.owner.activity;
            String targetId = this.owner.activity.targetId;
            String tuuId = groupChatActivity.getGroupName(userId);
            // The text record uses the sender's avatar path and distance text, starts with status
            // SENDING, priority PERSONAL and source LOCAL, and takes its read time from the
            // message.
            MessageRecord messageRecord = new MessageRecord(headPath, textMessage.getId(),
                    this.message.getUserId(), this.message.getCreateTime(), distance,
                    textMessage.getContent(), 0.0F, null, ChatEntityStatus.SENDING,
                    ChatEntityType.PERSONAL, ChatEntitySource.LOCAL, null, false,
                    textMessage.getReadTime());
            // The sender name comes from getGroupName for the sender's user id.
            messageRecord.setSenderName(tuuId);
            // messageData is keyed by message id, so a repeated id replaces the earlier record;
            // the list is then refreshed to show it.
            this.owner.activity.messageData.put(textMessage.getId(), messageRecord);
            this.owner.activity.refreshMessages();
            this.owner.activity.showNewMessageTip();
        } else if (this.messageType.equals("image")) {
            ImageMessage imageMessage = (ImageMessage) this.message;
            // Snap type 1 takes the snap image path, which does not add the message to
            // pendingData.
            if (this.message.getSnapType().intValue() == 1) {
                GroupChatActivity.addSnapImageMessage(this.owner.activity, imageMessage);
            } else {
                GroupChatActivity.addImageMessage(this.owner.activity, imageMessage);
                // Regular images are also stored in pendingData by id, the map MediaMessageView's
                // click reads to find the image's position for the browser.
                this.owner.activity.pendingData.put(imageMessage.getId(), imageMessage);
            }
            this.owner.activity.showNewMessageTip();
        } else if (this.messageType.equals("audio")) {
            AudioMessage audioMessage = (AudioMessage) this.message;
            this.owner.activity.addAudioMessage(audioMessage);
            this.owner.activity.showNewMessageTip();
        } else if (this.messageType.equals("location")) {
            LocationMessage locationMessage = (LocationMessage) this.message;
            this.owner.activity.addLocationMessage(locationMessage, false, null);
            this.owner.activity.showNewMessageTip();
        } else if (this.messageType.equals("sticker")) {
            StickerMessage stickerMessage = (StickerMessage) this.message;
            this.owner.activity.addStickerMessage(stickerMessage, false, null);
            this.owner.activity.showNewMessageTip();
        } else if (this.messageType.equals("notice")) {
            NoticeMessage noticeMessage = (NoticeMessage) this.message;
            this.owner.activity.addNoticeMessage(noticeMessage, false);
            this.owner.activity.showNewMessageTip();
        }
    }
}
