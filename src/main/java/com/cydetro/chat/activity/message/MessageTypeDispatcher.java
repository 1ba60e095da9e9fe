/*
 * UI task that adds an incoming message to the chat according to its content type string. Text
 * messages are turned into a record by a further UI task, together with the group avatar path.
 * Image, audio, location, sticker, group invite, group auth and article messages go to the
 * matching ChatActivity method and then show the new-message tip. A content type matching none of
 * these strings leaves the chat unchanged.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.cydetro.chat.model.ArticleMessage;
import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.model.GroupAuthMessage;
import com.cydetro.chat.model.GroupInviteMessage;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.model.LocationMessage;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.model.StickerMessage;
import com.cydetro.chat.model.TextMessage;

final class MessageTypeDispatcher implements TaskHandler
{
	final AddTopicEventHandler2 outer;
	/**
	 * The content type is read from the message by AddTopicEventHandler2. Each branch casts
	 * message to the subclass for that type, so a mismatched pair throws ClassCastException.
	 */
	final String text;
	final Message2 message;

	MessageTypeDispatcher( final AddTopicEventHandler2 outer, final String text, final Message2 message )
	{
		this.outer = outer;
		this.text = text;
		this.message = message;
	}

	@Override
	public final void handle(  )
	{
		if ( text.equals( "text" ) )
		{
			final TextMessage textMessage = (TextMessage) message;
			// The avatar path is resolved here. The record is built later in
			// TextMessageInsertHandler, which also refreshes the list and shows the tip.
			final String avatarUrl = this.outer.activity.getGroupAvatarPath( this.outer.activity.targetId );
			TalentApplication.runOnUiThread( new TextMessageInsertHandler( this, textMessage, avatarUrl ) );
		}
		else if ( text.equals( "image" ) )
		{
			final ImageMessage imageMessage = (ImageMessage) message;
			// Snap type 1 routes to the static snap-image path; any other value adds a normal
			// image and also keeps it in pendingData under its id.
			if ( message.getSnapType(  ).intValue(  ) == 1 )
			{
				ChatActivity.addSnapImageMessage( this.outer.activity, imageMessage );
			}
			else
			{
				this.outer.activity.addImageMessage( imageMessage, false, null );
				this.outer.activity.pendingData.put( imageMessage.getId(  ), imageMessage );
			}
			this.outer.activity.showNewMessageTip(  );
		}
		else if ( text.equals( "audio" ) )
		{
			final AudioMessage audioMessage = (AudioMessage) message;
			this.outer.activity.sendAudioMessage( audioMessage );
			this.outer.activity.showNewMessageTip(  );
		}
		else if ( text.equals( "location" ) )
		{
			final LocationMessage locationMessage = (LocationMessage) message;
			this.outer.activity.sendLocationMessage( locationMessage, false, null );
			this.outer.activity.showNewMessageTip(  );
		}
		else if ( text.equals( "sticker" ) )
		{
			final StickerMessage stickerMessage = (StickerMessage) message;
			this.outer.activity.sendStickerMessage( stickerMessage, false, null );
			this.outer.activity.showNewMessageTip(  );
		}
		else if ( text.equals( "groupinvite" ) )
		{
			final GroupInviteMessage groupInviteMessage = (GroupInviteMessage) message;
			groupInviteMessage.setCreateTime( groupInviteMessage.getCreateTime(  ) );
			this.outer.activity.sendGroupInviteMessage( groupInviteMessage, false );
			this.outer.activity.showNewMessageTip(  );
		}
		else if ( text.equals( "groupauth" ) )
		{
			final GroupAuthMessage groupAuthMessage = (GroupAuthMessage) message;
			groupAuthMessage.setCreateTime( groupAuthMessage.getCreateTime(  ) );
			this.outer.activity.sendGroupAuthMessage( groupAuthMessage, false );
			this.outer.activity.showNewMessageTip(  );
		}
		else if ( text.equals( "article" ) )
		{
			final ArticleMessage articleMessage = (ArticleMessage) message;
			this.outer.activity.sendArticleMessage( articleMessage, false );
			this.outer.activity.showNewMessageTip(  );
		}
	}
}
