/*
 * Keeps one push channel open, reopening it after each close with a back-off delay. run() loops
 * while the status is STATUS_STARTED. It either waits on lock for the retry delay and then builds
 * a channel by reflection, or waits until the channel's close listener records a cause and wakes
 * it. handleLastCause maps that cause to a login, a delay change or termination of the service.
 * startPush, stopChannel and terminate share the lock to zero the delay and wake the loop. The
 * thread must be launched through startPush.
 */
package com.cydetro.services.push;

import android.content.Context;

import chat.log.Logger;

import com.cydetro.chat.database.ChatSessionManager;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;

public class PushThread extends Thread {

	private static final String TAG = PushThread.class.getSimpleName();

	private static final long RETRY_TIME = 300L;

	public static final int STATUS_IDLE = 1;

	public static final int STATUS_STARTED = 2;

	public static final int STATUS_TERMINATED = 4;

	PushChannel pushChannel;

	private int status = STATUS_IDLE;

	/**
	 * This empty array is only a monitor: run() waits on it, and the channel listener, startPush,
	 * stopChannel and terminate notify it.
	 */
	int[] lock = new int[0];

	private Class pushChannelClass;

	private BaseService service;

	private int count = 0;

	/**
	 * Back-off delays in milliseconds, indexed by count - 1, from 300 ms up to a 10-minute cap.
	 */
	private final long[] idleTimes = new long[] { RETRY_TIME, 1000 * 5, 1000 * 6, 1000 * 7, 1000 * 8, 1000 * 9, 1000 * 10, 1000 * 20, 1000 * 30, 1000 * 45, 60 * 1000,
	        10 * 60 * 1000 };

	long idleTime = 0;

	Integer lastCause = null;

	private boolean onlyLogin = false;

	public PushThread(Context service, Class pushChannelClass, boolean loginOnly) {
		this.service = (BaseService) service;
		this.pushChannelClass = pushChannelClass;
		this.onlyLogin = loginOnly;
	}

	// Reacts to the cause code reported by the last closed channel.
	private void handleLastCause() {
		try {
			if (lastCause != null) {
				// Cause 1 asks for a login and lengthens the delay. Cause 2 resets it. Causes 3, 9
				// and 10 terminate the service. Cause 8 logs in and lengthens or resets the delay
				// by the result. Cause 11 terminates, posts a relogin event and logs out.
				switch (lastCause) {
				case 1:
					if (onlyLogin) {
						ChatSessionManager.getInstance().requestSilentLogin();
					} else {
						ChatSessionManager.getInstance().requestLogin();
					}
					shiftIdleTimes();
					break;

				case 2:
					resetIdelTimes();
					break;

				case 3:
					service.terminate();
					break;

				case 8:
					CommandResult silentLoginResult = null;
					if (onlyLogin) {
						silentLoginResult = ChatSessionManager.getInstance().requestSilentLogin();
					} else {
						silentLoginResult = ChatSessionManager.getInstance().requestLogin();
					}

					int resultType = silentLoginResult.getCode();
					if (resultType == CommandResultType.FAIL) {
						shiftIdleTimes();
					} else if (resultType == CommandResultType.SUCCESS) {
						resetIdelTimes();
					}
					break;

				case 9:
				case 10:
					service.terminate();
					break;
				case 11:
					service.terminate();
					Event event = new Event("relogin", Integer.toString(11));
					event.putParam("relogin", Integer.toString(11));
					EventBus.getInstance().post(event);
					ChatSessionManager.getInstance().logout();
					break;

				// Any other cause retries after RETRY_TIME with the back-off count cleared.
				default:
					count = 0;
					idleTime = RETRY_TIME;
				}
			}
		} finally {
			// Clearing the cause here means each close is acted on only once, even if a handler
			// throws.
			lastCause = null;
		}
	}

	private void resetIdelTimes() {
		count = 0;
		idleTime = RETRY_TIME;
	}

	/**
	 * Each failure moves one step down the table: count 1 gives 300 ms, count 3 gives 6000 ms,
	 * count 12 gives 600000 ms, and any count above 12 stays at the last entry.
	 */
	private void shiftIdleTimes() {
		if (count < Integer.MAX_VALUE) {
			count++;
		}
		if (count > idleTimes.length) {
			idleTime = idleTimes[idleTimes.length - 1];
		} else {
			idleTime = idleTimes[count - 1];
		}
	}

	public PushChannel getPushChannel() {
		return pushChannel;
	}

	public int getStatus() {
		return status;
	}

	public boolean isOnlyLogin() {
		return onlyLogin;
	}

	@Override
	public void run() {

		while (status == STATUS_STARTED) {
			try {
				handleLastCause();

				if (pushChannel == null) {
					synchronized (lock) {
						try {
							// A zero delay, set by startPush, stopChannel or terminate, skips the
							// wait and reconnects at once.
							if (idleTime > 0) {
								lock.wait(idleTime);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if (status == STATUS_STARTED && pushChannelClass != null) {
						// The channel class must have a public constructor taking a single
						// Context. Failures fall through to the outer catch, and the loop retries.
						pushChannel = (PushChannel) pushChannelClass.getConstructor(Context.class).newInstance(service);
						pushChannel.setChannelCloseListener(new PushChannel.ChannelClosedListener() {
							@Override
							public void channelClosed(int cause) {
								// Clearing pushChannel makes the next loop pass take the reconnect
								// branch after handleLastCause has read this cause.
								PushThread.this.lastCause = cause;
								PushThread.this.pushChannel = null;
								Logger.info("SocketPushService", "pushChannel finished by cause " + cause + ", idleTime " + idleTime);
								synchronized (lock) {
									lock.notifyAll();
								}
							}
						});
						pushChannel.start();
					}
				} else {
					synchronized (lock) {
						try {
							// This is checked again under the lock, so a close or terminate that
							// happened just before the wait does not leave the thread blocked.
							if (pushChannel != null && status == STATUS_STARTED) {
								lock.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					Logger.info("SocketPushService", "Push thread wake up for creating new channel " + pushChannel);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(PushThread.class.getSimpleName(), e.toString());
			}
		}
	}

	public void setOnlyLogin(boolean onlyLogin) {
		this.onlyLogin = onlyLogin;

	}

	public void setService(BaseService service) {
		this.service = service;

	}

	@Override
	public final void start() {
		// Overridden so callers go through startPush, which sets STATUS_STARTED before the thread
		// runs. Otherwise run() would exit at once.
		throw new IllegalStateException("User startPush instead to start PushThread.");
	}

	/**
	 * IDLE moves to STARTED and launches the thread. STARTED wakes a waiting thread with no delay
	 * or checks the live channel. A TERMINATED thread stays terminated, and the caller must
	 * replace it.
	 */
	public synchronized int startPush() {

		Logger.info(TAG, "startPush");

		if (status == STATUS_STARTED) {
			if (pushChannel == null) {
				synchronized (lock) {
					idleTime = 0;
					count = 0;
					lock.notifyAll();
				}
			} else {
				pushChannel.check();
			}
		} else if (status == STATUS_IDLE) {
			status = STATUS_STARTED;
			if (!isAlive()) {
				super.start();
			}
		} else {
			status = STATUS_TERMINATED;
		}
		return status;
	}

	/**
	 * This drops the channel and wakes the loop with no delay, but leaves the status alone, so
	 * run() builds a fresh channel at once.
	 */
	public void stopChannel() {
		Logger.info(TAG, "stopChannel");
		if (pushChannel != null) {
			pushChannel.stop();
			pushChannel = null;
		}
		synchronized (lock) {
			idleTime = 0;
			count = 0;
			lock.notifyAll();
		}
	}

	/**
	 * Setting the status first makes run() exit after it wakes, instead of reconnecting. Repeated
	 * calls do nothing.
	 */
	public synchronized void terminate() {
		Logger.info(TAG, "terminate");
		if (status != STATUS_TERMINATED) {
			status = STATUS_TERMINATED;
			if (pushChannel != null) {
				pushChannel.stop();
			}
			synchronized (lock) {
				idleTime = 0;
				count = 0;
				lock.notifyAll();
			}
		}
	}

	@Override
	public String toString() {
		return getName() + "|status:" + status + "|count:" + count;
	}
}
