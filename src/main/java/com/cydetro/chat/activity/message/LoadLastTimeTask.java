/*
 * Loads ten older messages on the UI thread, starting from the timestamp of the record stored
 * under messageData's last key.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class LoadLastTimeTask implements TaskHandler {

	final DelayedLoadRunnable runnable;
	
	LoadLastTimeTask(DelayedLoadRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public final void handle() {
		// Long.MAX_VALUE is passed as-is when the last key or its record is missing.
		Long lastTime = Long.MAX_VALUE;
        if(runnable.callback.activity.messageData.size() > 0) {
            String lastKey = runnable.callback.activity.messageData.lastKey();
            if(lastKey != null) {
                MessageRecord recordInfo = runnable.callback.activity.messageData.get(lastKey);
                if(recordInfo != null) {
                    lastTime = recordInfo.getTimestamp();
                }
            }
            // This is reached only when messageData is not empty, so an empty list loads nothing.
            runnable.callback.activity.loadMessages(lastTime.longValue(), 10, false);
        }
	}
}
