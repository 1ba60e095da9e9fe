package com.cydetro.chat.activity.message;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.R;

/**
 * run() must execute on a thread with a Looper, because it creates a Handler there for the delayed
 * scroll.
 */
final class ShowEmojiRunnable implements Runnable
{
	final ChatActivity activity;

	ShowEmojiRunnable( final ChatActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void run(  )
	{
		this.activity.sendButton.setBackgroundResource( R.drawable.chat_face_btn_selector  );
		this.activity.plusBar.setVisibility( View.VISIBLE );
		// scroll to the last message once the panel has been laid out
		new Handler(  ).postDelayed( new ScrollToEndRunnable( this ), 200L );
	}
}
