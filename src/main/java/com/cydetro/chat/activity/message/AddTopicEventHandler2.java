/*
 * Listens on an event bus for added-topic events and hands each usable incoming message to the UI
 * thread, where MessageTypeDispatcher adds it to the chat according to its content type.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.model.Message2;
import com.cydetro.services.push.tcp.incoming.event.AddTopicEvent;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

/**
 * 注册添加消息渠道事件的监听
 */
final class AddTopicEventHandler2 extends EventListener
{
	final ChatActivity activity;

	AddTopicEventHandler2( final ChatActivity activity, final EventBus eventManager )
	{
		super( eventManager );
		this.activity = activity;
	}

	@Override
	public final void onEvent( final Event event )
	{
		final AddTopicEvent addTopicEvent = (AddTopicEvent) event.get( AddTopicEvent.class.getSimpleName(  ) );
		// The event, its message and the message's content type must all be non-null; any missing
		// piece ends handling with no change to the chat.
		if ( addTopicEvent == null )
			return;
		final Message2 message = addTopicEvent.getMessage(  );
		if ( message == null )
			return;
		final String contentType = message.getContentType(  );
		if ( contentType == null )
			return;

		TalentApplication.runOnUiThread( new MessageTypeDispatcher( this, contentType, message ) );
	}
}
