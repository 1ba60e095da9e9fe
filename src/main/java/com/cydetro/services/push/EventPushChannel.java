/*
 * Base for push channels that route each incoming package through the command center, as the
 * "process" command of the "IIncomingPackageModule" module. ping is an empty hook.
 */
package com.cydetro.services.push;

import android.content.Context;

import chat.log.Logger;

import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

abstract public class EventPushChannel extends PushChannel {

	private static final String TAG = EventPushChannel.class.getSimpleName();

	public EventPushChannel(Context context) {
		super(context);
	}

	protected void handleEvents(IncomingPackage ipack) {

		Command command = new Command("IIncomingPackageModule", "process", ipack);
		CommandResult result = CommandCenter.getInstance().dispatch(command);
		// Only FAILURE is acted on, and it is only logged. SUCCESS and any other code are ignored.
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			break;
		case CommandResultType.FAILURE:
			Logger.error(TAG, "Process IncomingPackage " + ipack.toString() + " failed, " + result.getError());
			break;
		default:
			break;
		}
	}

	public void ping() {
	}
	
	
}
