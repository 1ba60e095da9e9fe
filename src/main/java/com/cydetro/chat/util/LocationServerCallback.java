/*
 * On SUCCESS, reads the "loAndLa" list from the result's ParamMap, taking index 0 as latitude and
 * index 1 as longitude, and sets state 2. On FAILURE it sets state 3.
 */
package com.cydetro.chat.util;

import android.util.Log;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

import java.util.List;

/*
 * 从服务器获取位置的回调，处理完成后唤醒等待的线程
 */
final class LocationServerCallback implements CommandCallback {

	final LocateResultHandler handler;

	LocationServerCallback(LocateResultHandler locateResultHandler) {
		handler = locateResultHandler;
	}

	@Override
	public final void onCommandResult(CommandResult paramResult) {
		switch (paramResult.getCode()) {
			case CommandResultType.SUCCESS:
				Log.e("getLocationFromServerSuccess","getLocationFromServerSuccess");
				List<Double> list = (List<Double>) ((ParamMap) paramResult
						.getValue()).get("loAndLa");
				handler.helper.latitude = list.get(0);
				handler.helper.longitude = list.get(1);
				handler.helper.state = 2;
				break;
			case CommandResultType.FAILURE:
				handler.helper.state = 3;
				Log.e("getLocationFromServerFailed","getLocationFromServerFailed");
				break;
			default:
				break;
		}

		// notifyAll runs for every result code, including ones that change nothing, so woken
		// waiters should check state. Holding the lock is required to call it.
		synchronized (handler.helper.lock) {
			handler.helper.lock.notifyAll();
		}
	}
}
