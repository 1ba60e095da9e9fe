/*
 * Only SUCCESS and FAILURE reach the request's listener; any other result code is dropped, so the
 * listener may never be called.
 */
package com.cydetro.chat.util;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class LoginResultCallback implements CommandCallback {

	final LoginRequest request;

	LoginResultCallback(LoginRequest loginrequest) {
		super();
		request = loginrequest;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
			case CommandResultType.SUCCESS://登陆成功回调
				request.listener.onSuccess();
				break;
			case CommandResultType.FAILURE://登陆失败回调
				request.listener.onFailure(result);
				break;
			default:
				break;
		}
	}
}
