/*
 * Looks up a typed email among the locally stored login accounts. When a match has an id, it
 * becomes the activity's loginAccount and its thumbnail avatar starts loading. The email is
 * captured when the task is created and compared with the field again when the task runs.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import chat.dao.DaoVisitor;
import chat.log.SafeTimerTask;

import com.cydetro.chat.dao.entity.AccountDao;
import com.cydetro.chat.dao.schema.LoginAccountsTable;
import com.cydetro.chat.model.GeoLocation;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.config.MiscCache;
import com.bradavia.exception.FrameworkException;

import java.util.List;

final class EmailLookupTask extends SafeTimerTask {
	final ContinueWithEmailActivity activity;
	final String email;
	EmailLookupTask(final ContinueWithEmailActivity activity,
			final String email) {
		this.activity = activity;
		this.email = email;
	}
	@Override
	public final void execute() throws FrameworkException {
		final String currentEmail = this.activity.emailEdit.getText()
				.toString();
		// If the user kept typing, the field no longer equals the captured email and the lookup is
		// skipped, so only the latest text is searched.
		if (currentEmail != null && currentEmail.equals(this.email)) {
			final String lowerEmail = currentEmail.toLowerCase();
			final List list = ((LoginAccountsTable) MiscCache
					.getDao(LoginAccountsTable.class)).query(
					"SELECT * FROM LOGINACCOUNTS_V_1 WHERE EMAIL=?",
					new String[] { lowerEmail }, (DaoVisitor) null);
			final GeoLocation user;
			// Only the first matching row is used.
			if (list.size() > 0) {
				user = ((AccountDao) list.get(0)).toAccount();
			} else {
				user = null;
			}
			if (user != null) {
				final String account = user.getId();
				// A match with no id, or with no image, changes nothing; only an empty result
				// shows the default avatar.
				if (account != null) {
					this.activity.loginAccount = account;
					final ImageInfo imageInfo = user
							.getImage();
					if (imageInfo != null) {
						final String resourceLocator = imageInfo
								.getThumbnailResourceId();
						this.activity.loadAvatar(account,
								resourceLocator, false);
					}
				}
			} else {
				TalentApplication
						.runOnMainThread(new EmailLookupNotFoundHandler(this));
			}
		}
	}
}
