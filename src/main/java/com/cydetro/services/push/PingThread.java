/*
 * Pings the channel's server in a loop until the channel closes. Between rounds it sleeps on the
 * shared ping-thread object, so channelClosed or updateNextPingTime can wake it early. Any
 * exception ends the loop through the channel's handle method, which closes the channel.
 */
package com.cydetro.services.push;

import static com.cydetro.services.push.UdpPushChannel.PING_AFTER_NOTIFICATION;
import static com.cydetro.services.push.UdpPushChannel.TAG;

import chat.log.Logger;
import chat.log.TaskHandler;

class PingThread implements Runnable {
	final UdpPushChannel channel;

	PingThread(UdpPushChannel channel) {
		this.channel = channel;
	}

	@Override
	public void run() {
		this.channel.handle(new TaskHandler() {
			@Override
			public void handle() throws InterruptedException {
				Logger.info(TAG, "Ping thread started");
				channel.ping(true);
				while (!channel.isChannelClosed) {
					long waitMillis = 1000;
					long currentTimeMillis = System.currentTimeMillis();
					if (currentTimeMillis > channel.nextPingTime) {
						channel.ping(true);
					}
					// The wait is one second past the scheduled ping. For example, a ping due
					// 45000 ms from now gives 46000 ms. A schedule already in the past makes this
					// small or negative, so the floor below applies.
					waitMillis += channel.nextPingTime - currentTimeMillis;
					if (waitMillis < PING_AFTER_NOTIFICATION) {
						waitMillis = PING_AFTER_NOTIFICATION;
					}
					Logger.info(TAG, "Wait " + waitMillis / 1000 + " seconds for next ping");
					// wait needs the monitor of the same object that channelClosed and
					// updateNextPingTime notify.
					synchronized (channel.pingThread) {
						channel.pingThread.wait(waitMillis);
					}
				}
				Logger.info(TAG, "Ping thread ended");
			}
		});
		Logger.info(TAG, "Ping thread finished, " + this);
	}
}
