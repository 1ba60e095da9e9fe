/*
 * Handles the result of a profile photo download command. On success it takes the command's first
 * argument, the thumbnail id, and asks the adapter to show it among the given photos. Other result
 * codes are ignored.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.ImageInfo;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class ProfilePhotoCommandListener implements CommandCallback {
	final PeopleProfilePagerAdapter owner;
	private final ImageInfo[] photos;
	
	ProfilePhotoCommandListener(PeopleProfilePagerAdapter adapter, ImageInfo[] photos){
		owner = adapter;
		this.photos = photos;
	}
	

	@Override
	public void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			String id = (String) result.getCommand().getArgs()[0];
			
			owner.showDownloadedPhoto(id, photos);
			break;
		default:
			break;
		}

		
	}

}
