/*
 * Timer task that ping schedules when it asks for a result. If it runs before a handled packet
 * cancels it, it closes the channel with cause 1.
 */
package com.cydetro.services.push;

import static com.cydetro.services.push.UdpPushChannel.TAG;

import chat.log.Logger;
import chat.log.SafeTimerTask;

class ReceivingResultTask extends SafeTimerTask {

	final UdpPushChannel channel;

	ReceivingResultTask(UdpPushChannel channel) {
		this.channel = channel;
	}

	@Override
	public void execute() {
		channel.channelClosed(1);
		Logger.info(TAG, "Channel will be closed because of reveiving timeout " + this);
	}
}
