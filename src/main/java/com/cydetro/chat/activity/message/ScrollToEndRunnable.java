/*
 * Moves the message list to its end by selecting the position equal to the number of records in
 * messageData.
 */
package com.cydetro.chat.activity.message;

final class ScrollToEndRunnable implements Runnable
{
	final ShowEmojiRunnable outer;

	ScrollToEndRunnable( final ShowEmojiRunnable outer )
	{
		this.outer = outer;
	}

	@Override
	public final void run(  )
	{
		this.outer.activity.messageListView.setSelection( this.outer.activity.messageData.size(  ) );
	}
}
