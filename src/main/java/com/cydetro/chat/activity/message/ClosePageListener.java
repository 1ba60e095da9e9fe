/*
 * Handles the chat screen's close action. When the screen was opened from the session list, it
 * either closes that list too or returns the target id as result 1; finishOrReturnMain is then
 * called in every case after the try block.
 */
package com.cydetro.chat.activity.message;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.activity.maintabs.HiSessionListActivity;
import com.cydetro.chat.view.OnCloseListener;
import com.bradavia.exception.FrameworkException;

final class ClosePageListener implements OnCloseListener
{
	final ChatActivity activity;

	ClosePageListener( final ChatActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onAction(  )
	{
		try
		{
			if ( activity.fromHiSessionList )
			{
				if ( activity.hasSentText )
				{
					// After text was sent, every tracked HiSessionListActivity is finished instead
					// of a result being returned.
					ActivityTracker.getInstance(  ).finishActivitiesOfClass( HiSessionListActivity.class );
					activity.finish(  );
				}
				else {
					final Intent mainIntent = new Intent(  );
					mainIntent.putExtra( "id", activity.targetId );
					activity.setResult( 1, mainIntent );
					activity.finish(  );
				}
			}
		}
		catch ( final FrameworkException ex )
		{
			ex.printStackTrace(  );
		}
		activity.finishOrReturnMain(  );
	}
}
