/*
 * Sending listener that, when a message's resource is renamed, stores the new local path in the
 * extra of that message's record in messageData.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.modules.IMessageModule;
import com.cydetro.chat.util.AppUtils;

final class MessageSendingCallback implements IMessageModule.MessageSendingListener
{
	final SendCommandListener outer;
	final Message2 message;

	MessageSendingCallback( final SendCommandListener outer, final Message2 message )
	{
		this.outer = outer;
		this.message = message;
	}

	@Override
	public final void resourceRenamed( final String resourceId, final String originalName, final String resourceUrl, final String localPath )
	{
		final MessageRecord entity = (MessageRecord) this.outer.outer.activity.messageData.get( this.message.getId(  ) );
		// The record for the message id must exist. LOCAL_FILE records get the path from
		// AppUtils.getCachePath, and all others get localPath unchanged.
		if ( entity.getUnreadCount(  ) == ChatEntityStatus.LOCAL_FILE )
		{
			entity.setExtra( AppUtils.getCachePath( localPath ) );
		}
		else {
			entity.setExtra( localPath );
		}
	}
}
