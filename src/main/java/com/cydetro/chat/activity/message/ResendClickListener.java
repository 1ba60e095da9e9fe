/*
 * Dialog click handler that starts a resend. It marks the record under key as sending and redraws
 * the list. It then fetches the stored message by id asynchronously, so that SendCommandListener
 * can send it again.
 */
package com.cydetro.chat.activity.message;

import android.content.DialogInterface;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ResendClickListener implements DialogInterface.OnClickListener
{
	final ChatActivity activity;
	final String key;

	ResendClickListener( final ChatActivity activity, final String key )
	{
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
		// The record for key must be in messageData; its badge changes before the fetch command is
		// queued.
		final MessageRecord entity = (MessageRecord) this.activity.messageData.get(this.key);
		entity.setBadgeCount( ChatActivity.TYPE_SENDING );
		TalentApplication.runOnUiThread( new NotifyResendTask( this ) );
		final Command command = new Command( "IMessageModule", "getMessageWithId", this.key );
		command.addCallback( new SendCommandListener( this ) );
		CommandCenter.getInstance(  ).executeAsync( command );
	}
}
