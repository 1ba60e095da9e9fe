/*
 * Handles a command result by loading the leader's user record and showing that user's name and
 * avatar on the profile activity. On success it gets UserStorage from the ServiceLocator and reads
 * the user for activity.leaderId into activity.leader. It then posts a task that sets the leader's
 * name. It takes the first icon's thumbnail id and checks the cache for it. If the file is absent,
 * it starts an async download that AvatarDownloadListener finishes. Otherwise it decodes the
 * cached file and posts a task that sets the image and shows leaderLayout. Result codes other than
 * success are ignored.
 */
package com.cydetro.chat.activity.createGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import chat.application.TalentApplication;
import chat.locator.ServiceLocator;
import chat.log.TaskHandler;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import java.io.File;

final class AvatarCommandListener implements CommandCallback {
	
	final ContactGroupProfileActivity activity;
	
	AvatarCommandListener(ContactGroupProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			try {
				final UserStorage users = (UserStorage) ServiceLocator.getInstance().requireDao(UserStorage.class);
				// activity.leader is assigned before any later step reads it, so the name and
				// icons below come from this lookup.
				this.activity.leader = users.getUser(this.activity.leaderId);
				
				// The name goes into a final local so the posted task captures the value at this
				// point rather than reading the field later.
				final String name = this.activity.leader.getName();
				TalentApplication.post(new TaskHandler() {
					@Override
					public void handle() {
						activity.leaderName.setText(name);
					}
				});
				
				// At least one avatar is needed; with an empty array the avatar is skipped.
				if (this.activity.leader.getIcons() == null || this.activity.leader.getIcons().length == 0) {
					break;
				}
				final String avatarPath = this.activity.leader.getIcons()[0].getThumbnailResourceId();
				final File file = new File(AppUtils.getCachePath(avatarPath));
				
				// A missing path and a path that is a directory both count as absent and start a
				// download of the same avatarPath. The break then skips the direct decode below.
				if (!file.exists() || !file.isFile()) {
					final Command command = new Command("IDownloadModule",
												  		"download",
												  		new Object[] {avatarPath});
					command.addCallback(new AvatarDownloadListener(this, avatarPath));
					CommandCenter.getInstance().executeAsync(command);
					
					break;
				}
				
				// Decoded in the callback; the views are set on the UI thread, as on the download
				// path.
				final Bitmap image = BitmapFactory.decodeFile(AppUtils.getCachePath(avatarPath));
				TalentApplication.post(new TaskHandler() {
					@Override
					public void handle() {
						activity.leaderImage.setImageBitmap(image);
						activity.leaderLayout.setVisibility(View.VISIBLE);
					}
				});
			} catch (FrameworkException e) {
				// A FrameworkException from requireDao or getUser is only logged, so the leader's
				// name and avatar stay unset.
				e.printStackTrace();
			}
			break;
		}
	}
	
}
