/*
 * UDP push channel. start opens a socket and launches a read thread and a ping thread, which share
 * the closed flag, nextPingTime, latestPacketTime and the receive-timeout task. ping sends the
 * newest seen packet time and, when a result is wanted, arms a 15-second timeout that the read
 * thread cancels on a handled packet. Closing takes effect once: it wakes the ping thread, tells
 * the listener and closes the socket. It can be triggered by the timeout, stop, a failed connect
 * or any exception caught in handle.
 */
package com.cydetro.services.push;

import android.content.Context;

import chat.log.Logger;
import chat.log.TaskHandler;
import chat.log.TimerScheduler;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.services.push.udp.packet.OutgoingPacket;
import com.cydetro.services.push.udp.packet.PingOutgoingPacket;
import com.bradavia.exception.FrameworkException;
import com.bradavia.io.PacketWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

public class UdpPushChannel extends PushChannel {

	static final String TAG = UdpPushChannel.class.getSimpleName();

	/**
	 * How long a result-requesting ping may go without a handled packet before the channel closes.
	 */
	private static long RECEIVINGRESULTTASK_EXPIRETIME = TimeUnit.SECONDS.toMillis(15);
	/** 默认45秒ping一次 */
	private static long PING_IDLE = TimeUnit.SECONDS.toMillis(45);

	/**
	 * Delay used after a newer packet arrives, and the shortest wait the ping loop ever sleeps.
	 */
	static long PING_AFTER_NOTIFICATION = TimeUnit.SECONDS.toMillis(5);

	private static final int MTU = 2048;

	/**
	 * Set once by channelClosed and checked by both worker loops at the top of each round.
	 */
	boolean isChannelClosed = false;

	/**
	 * Multiplier on PING_IDLE when scheduling the next ping; nothing in this class changes it from
	 * 1.
	 */
	private int idleRatio = 1;

	/**
	 * Absolute epoch milliseconds of the next ping; 0 means the ping is due at once.
	 */
	Long nextPingTime = 0L;

	/**
	 * Null until a timed non-result packet arrives; its value is sent with each ping.
	 */
	Long latestPacketTime;

	private String ip;

	int port;

	ReceivingResultTask receivingResultTask;

	private InetAddress ipAddress;

	DatagramSocket dSocket = null;

	ReadThread readThread;

	PingThread pingThread;

	/**
	 * Zero-length array used only as a monitor for receivingResultTask and the ping-time updates.
	 */
	int[] lock = new int[0];

	public UdpPushChannel(Context context) {
		super(context);
		RuntimeStorage pReferenceStorage = RuntimeStorage.getInstance();
		this.setPort(pReferenceStorage.getUdpPort());
		this.setIp(pReferenceStorage.getUdpHost());
	}

	/**
	 * The method lock together with the flag makes the close steps run only once; later calls just
	 * log. Causes used here are 1 for stop, timeout or connect failure, 2 for an IOException and 5
	 * for other errors.
	 */
	final synchronized void channelClosed(int cause) {
		Logger.info(TAG, "udp channel is closed by cause " + cause);
		if (!this.isChannelClosed) {
			this.isChannelClosed = true;
			if (this.pingThread != null) {
				synchronized (this.pingThread) {
					this.pingThread.notify();
				}
			}
			try {
				if (this.channelCloseListener != null) {
					this.channelCloseListener.channelClosed(cause);
				}
			} finally {
				disconnect();
			}
		}
	}

	private synchronized void disconnect() {
		Logger.debug(TAG, "close Socket instance.");
		if (dSocket != null) {
			dSocket.close();
			dSocket = null;
		}
		Logger.debug(TAG, "close Socket Channel.");
	}

	final void handle(TaskHandler task) {
		try {
			task.handle();
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.error(TAG, "udp push channel isChannelClosed: " + isChannelClosed + " handle failed, " + e.getMessage());
			// IOException maps to cause 2, FrameworkException maps through its error code, and
			// everything else maps to 5.
			if (e instanceof IOException) {
				channelClosed(2);
			} else if (e instanceof FrameworkException) {
				channelClosed(Cause.getCause(((FrameworkException) e).getErrorCode()));
			} else {
				channelClosed(5);
			}
		}
	}

	final void ping(boolean needResult) {
		if (!this.isChannelClosed) {
			PingOutgoingPacket packet = new PingOutgoingPacket();
			packet.setUserId(RuntimeStorage.getInstance().getUser().getId());
			packet.setTerminal((byte) 1);
			packet.setTime(this.latestPacketTime);
			if (needResult) {
				packet.setNeedResult(needResult);
			}
			synchronized (lock) {
				// expireAt is built up as follows. With a result wanted it is 15000 + 45000 × 1 +
				// now, that is now + 60000. Without a result it is now + 45000.
				long expireAt = 0;
				if (needResult) {
					if (receivingResultTask != null) {
						try {
							receivingResultTask.cancel();
							Logger.info(TAG, "receivingResultTask " + receivingResultTask
									+ " will be canceled because new ping for result");
						} catch (Throwable t) {
							t.printStackTrace();
						}
						receivingResultTask = null;
					}
					if (!this.isChannelClosed) {
						receivingResultTask = new ReceivingResultTask(this);
						TimerScheduler.schedule(receivingResultTask, RECEIVINGRESULTTASK_EXPIRETIME);
						Logger.info(TAG, "receivingResultTask " + receivingResultTask + " has been scheduled...");
						expireAt += RECEIVINGRESULTTASK_EXPIRETIME;
					}
				}

				long currentTimeMillis = System.currentTimeMillis();
				long value = PING_IDLE * idleRatio;
				expireAt += value + currentTimeMillis;

				// The schedule is replaced only when it is already due, so an earlier time set by
				// the read thread is kept.
				if (nextPingTime <= currentTimeMillis) {
					this.updateNextPingTime(expireAt);
				}
			}
			// Sent once the result task is in place, so that an answer arriving at once cancels it.
			this.send(packet);
			Logger.info(TAG, "Pinged latestPacketTime = " + this.latestPacketTime + " needResul= " + needResult);

		}
	}

	private void send(OutgoingPacket packet) {
		if (packet != null) {
			byte[] bytes = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PacketWriter nsp = new PacketWriter(baos);
			try {
				packet.persistent(nsp);
				bytes = baos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
				bytes = null;
			} finally {
				try {
					baos.close();
					nsp.close();
				} catch (IOException e) {
				}
			}
			if (bytes != null) {
				int length = bytes.length;
				// The datagram goes to the address resolved in setIp and the configured port.
				DatagramPacket dp = new DatagramPacket(bytes, length, this.ipAddress, this.port);
				try {
					this.dSocket.send(dp);
				} catch (IOException e) {
					e.printStackTrace();
					e.getMessage();
					Logger.error(TAG, "Packet send failed, " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Before start creates the ping thread, or after close, this only warns. Otherwise it stores
	 * the time and wakes the ping thread so it recomputes its wait.
	 */
	final void updateNextPingTime(long nextPingTime) {
		if (this.pingThread != null && !this.isChannelClosed) {
			this.nextPingTime = nextPingTime;
			synchronized (pingThread) {
				this.pingThread.notify();
			}
		} else {
			Logger.warn(TAG, "pingThread is null while update next ping time " + nextPingTime + " or isChannelClosed "
					+ this.isChannelClosed);
		}
	}

	@Override
	public void check() {
		// Zero is in the past, so the woken ping thread pings at once and requests a result.
		this.updateNextPingTime(0L);
		Logger.info(TAG, "Ping immediately");
	}

	public boolean connect() {
		try {
			dSocket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
			Logger.info(TAG, "udp created failed on port " + this.port + " error " + e.getMessage());
			this.channelClosed(1);
			return false;
		}
		return true;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public void setIp(String ip) {
		// The host is resolved only when it changes or the earlier lookup left no address. A
		// failed lookup keeps the previous address even though ip is updated.
		if (ip != null && (!ip.equals(this.ip) || this.ipAddress == null)) {
			this.ip = ip;
			try {
				this.ipAddress = InetAddress.getByName(this.ip);
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			}
		}
	}

	public void setPingPeriod(int seconds) {
		Logger.info(TAG, "Ping period is changed from " + UdpPushChannel.PING_IDLE / 1000 + " to " + seconds);
		// The field is static, so the new period applies to every channel, and only from the next
		// ping scheduling on.
		UdpPushChannel.PING_IDLE = TimeUnit.SECONDS.toMillis(seconds);
	}

	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public synchronized void start() {
		// The threads start only after the socket exists, since the read loop and send both use
		// dSocket.
		if (this.connect()) {
			this.handle(new TaskHandler() {
				@Override
				public void handle() {
					readThread = new ReadThread(UdpPushChannel.this);
					// The read thread starts before pingThread is assigned. A packet handled in
					// that gap only logs a warning in updateNextPingTime.
					new Thread(readThread).start();
					pingThread = new PingThread(UdpPushChannel.this);
					new Thread(pingThread).start();
				}
			});
		} else {
			this.channelClosed(1);
		}
	}

	@Override
	public synchronized void stop() {
		this.channelClosed(1);
	}

}
