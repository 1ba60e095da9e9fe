/*
 * Event listener for user refreshes. It takes the UserProfile stored under "refreshuser" and
 * updates the title and incoming records. It then redraws the list if the avatar file is cached,
 * or requests the avatar's download otherwise.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

import java.io.File;

final class RefreshUserHandler extends EventListener
{
	final ChatActivity activity;

	RefreshUserHandler( final ChatActivity activity, final EventBus eventManager )
	{
		super( eventManager );
		this.activity = activity;
	}

	@Override
	public final void onEvent( final Event event )
	{
		final UserProfile user = (UserProfile) event.get( "refreshuser" );
		if ( user == null )
			return;
		final String userId = user.getName(  );
		final String avatarPath = user.getIcon(  ).getThumbnailResourceId(  );
		// The first argument is the profile name and the second is the avatar thumbnail resource
		// id; this task is posted whether or not the avatar is cached.
		TalentApplication.runOnUiThread( new UpdateUserNameHandler( this, userId, avatarPath ) );
		// refresh right away when the avatar is cached, otherwise download it first
		final File file = new File( AppUtils.getCachePath( avatarPath ) );
		if ( file.exists(  ) && file.isFile(  ) )
		{
			TalentApplication.runOnUiThread( new NotifyAdapterChangedHandler( this ) );
		}
		else {
			this.activity.downloadFile( avatarPath );
		}
	}
}
