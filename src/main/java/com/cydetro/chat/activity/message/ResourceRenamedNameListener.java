/*
 * Listens while an image message is sent. When its resource is renamed, it stores the encoded file
 * name as the extra of the message's record, without refreshing the list.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.modules.IMessageModule;

final class ResourceRenamedNameListener implements IMessageModule.MessageSendingListener {

	final ChatActivity activity;
	final ImageMessage image;
	
	ResourceRenamedNameListener(ChatActivity activity, ImageMessage image) {
		this.activity = activity;
		this.image = image;
	}
	
	@Override
	public final void resourceRenamed(String fileType, String fileEncodedName,
			String fileRawName, String tag) {
		// The record is found in messageData by the image message's id.
		activity.messageData.get(image.getId()).setExtra(fileEncodedName);
	}
}
