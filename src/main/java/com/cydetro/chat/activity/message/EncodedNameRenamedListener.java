/*
 * Listens while an image message is being sent. When the image's resource is renamed, it stores a
 * cache path built from the tag as the extra of that message's record.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.modules.IMessageModule;
import com.cydetro.chat.util.AppUtils;

final class EncodedNameRenamedListener implements IMessageModule.MessageSendingListener {

	final ChatActivity activity;
	final ImageMessage image;
	
	EncodedNameRenamedListener(ChatActivity activity, ImageMessage image) {
		this.activity = activity;
		this.image = image;
	}
	
	@Override
	public final void resourceRenamed(String fileType, String fileEncodedName,
			String fileRawName, String tag) {
		// The record is found by the image message's id. The encoded and raw file names are not
		// used here; only the tag is.
		activity.messageData.get(image.getId()).setExtra(AppUtils.getCachePath(tag));
	}
}
