/*
 * Intercepts command results with session errors. Codes 4000 to 4999 trigger a fresh login: on
 * success the original command is dispatched again and its result returned, and on failure the
 * login's error replaces the original one. Then, for account users only, codes 5196, 5213 and 1016
 * post a relogin event and log out, while 57 posts relogin_wrongpwd and logs out. Every other path
 * returns null.
 */
package com.cydetro.chat.session;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandInterceptor;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.exception.FrameworkException;

public final class ReloginFilter implements CommandInterceptor {

	@Override
	public final CommandResult intercept(CommandResult commandResult) {

		FrameworkException exception = commandResult.getError();
		if (exception != null) {
			Integer errorCode = exception.getCode();
			if (errorCode != null) {
				// session errors: log in again and retry the command if that succeeds
				if (errorCode >= 4000 && errorCode < 5000) {
					CommandResult reloginResult = ChatSessionManager
							.getInstance2().requestLogin();
					// For example, code 4010 followed by a successful login returns the retried
					// command's result and skips the logout checks below.
					if (reloginResult != null
							&& reloginResult.getCode() == CommandResultType.SUCCESS) {
						Command reloginCommand = commandResult.getCommand();

						CommandCenter commandCenter = CommandCenter
								.getInstance();
						return commandCenter.dispatch(reloginCommand);
					}

					if (reloginResult != null
							&& reloginResult.getCode() == CommandResultType.FAILURE) {
						// The login error's code, not the original one, decides the checks below,
						// so a login failing with 1016 still ends the session.
						exception = reloginResult.getError();
					}
				}
			}
		}

		if (exception != null) {
			final Integer errorCode = exception.getCode();
			RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
			if (exception != null) {
				// these codes end the session; 57 is reported as a wrong password
				if (errorCode != null
						&& (errorCode == 5196
								|| errorCode == 5213
								|| errorCode == 1016 || errorCode == 57)) {
					// Users who are not account users keep their session for these codes.
					if (runtimeStorage.isAccountUser()
							&& errorCode != 57) {
						// The error code is both the event's argument and its "relogin" extra, and
						// the event is posted before logout runs.
						Event event = new Event("relogin", errorCode.toString());
						event.put("relogin", errorCode.toString());
						EventBus.getInstance().post(event);
						ChatSessionManager.getInstance2().logout();
					}

					if (runtimeStorage.isAccountUser()
							&& errorCode == 57) {
						Event event = new Event("relogin_wrongpwd",
								errorCode.toString());
						event.put("relogin_wrongpwd", errorCode.toString());
						EventBus.getInstance().post(event);
						ChatSessionManager.getInstance2().logout();
					}
				}
			}
		}

		return null;
	}

}
