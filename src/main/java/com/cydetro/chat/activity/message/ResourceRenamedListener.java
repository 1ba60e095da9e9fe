/*
 * Listens while an audio message is sent. On rename, it stores the encoded file name as the
 * record's extra, then refreshes and scrolls the list on the UI thread through RefreshListTask.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.modules.IMessageModule;

final class ResourceRenamedListener implements IMessageModule.MessageSendingListener {

	final ChatActivity activity;
	final AudioMessage audio;
	
	ResourceRenamedListener(ChatActivity activity, AudioMessage audio) {
		this.activity = activity;
		this.audio = audio;
	}
	
	@Override
	public final void resourceRenamed(String fileType, String fileEncodedName,
			String fileRawName, String tag) {
		// The extra is written off the UI thread, before the list refresh is posted.
		activity.messageData.get(audio.getId()).setExtra(fileEncodedName);
		TalentApplication.runOnUiThread(new RefreshListTask(this));
	}
}
