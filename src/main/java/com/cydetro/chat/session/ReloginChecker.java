/*
 * Supplier that, when run, asks the session manager to log in again if the runtime has no session
 * id and belongs to an account user; it always returns null.
 */
package com.cydetro.chat.session;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.bradavia.commandcenter.ResultSupplier;

public final class ReloginChecker implements ResultSupplier {

	@Override
	public final Object get() {

		RuntimeStorage runtime = RuntimeStorage.getInstance();
		String sessionId = runtime.getSessionId();
		boolean isAccountUser = runtime.isAccountUser();
		if (sessionId == null && isAccountUser) {
			ChatSessionManager.getInstance2().requestLogin();
		}

		return null;
	}

}
