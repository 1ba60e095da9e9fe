/*
 * Runs one push connection on two daemon threads: start launches the reader, which connects, sends
 * the identity package, starts the writer and then decodes incoming frames, while the writer
 * drains HailStormService's sending queue, sends pings and watches for silence. Both threads share
 * isChannelClosed, lastReceived and lastSent. An error on either thread goes through fail to
 * channelClosed, which acts only once: it closes the socket, returns unanswered chat messages to
 * the queue and tells the close listener the cause. Chat messages with a client id sit in the
 * service's wait-result map from sending until their result arrives.
 */
package com.cydetro.services.push;

import android.content.Context;

import app.push.PushRegistry;
import chat.log.Logger;

import com.bradavia.exception.FrameworkException;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.incoming.ResultPackage;
import com.cydetro.services.push.tcp.outgoing.IdentityPackage;
import com.cydetro.services.push.tcp.outgoing.OutgoingPackage;
import com.cydetro.services.push.tcp.outgoing.PingPackage;
import com.cydetro.services.push.tcp.outgoing.ReceiveMessagePackage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * The full push session HailStormService runs through PushThread. Each package is a frame of a
 * 4-byte big-endian length and UTF-8 JSON, both ways. The identity package goes first, pings keep
 * the line alive, and queued packages are sent as they come. A frame whose "eType" is "r" is a
 * result: one with a "cid" answers a chat message, one without answers the identity or a ping.
 * Any other frame is an event, built from PushRegistry's event types.
 */
public class TcpPushChannel extends EventPushChannel {

	private static final String TAG = TcpPushChannel.class.getSimpleName();
	/**
	 * Idle gap before a ping is sent; twice this with nothing received ends the channel, and it
	 * also sets the socket read timeout (120 s at the default). It is not final, so code in this
	 * package can change it.
	 */
	static long PING_IDLE = TimeUnit.SECONDS.toMillis(60);
	private static final int CONNECT_TIMEOUT = 15000;
	/**
	 * 4 << 20 = 4194304 bytes; a longer or negative frame length ends the channel as an I/O error.
	 */
	private static final int MAX_FRAME = 4 << 20;

	private final String host;
	private final int port;
	private Socket socket;
	private DataOutputStream out;
	/**
	 * Set only by channelClosed; both loops test it to stop.
	 */
	volatile boolean isChannelClosed = false;
	/**
	 * Set by check; the writer sends a ping on its next turn and clears it.
	 */
	private volatile boolean pingNow = false;
	private volatile long lastReceived;
	private long lastSent;
	/**
	 * Monitor the writer waits on; wake records a notify that came while the writer was busy, so
	 * that notify is not lost.
	 */
	private final int[] lock = new int[0];
	/**
	 * Keeps a frame's length and body together on the stream.
	 */
	private final int[] writeLock = new int[0];
	private boolean wake = false;

	public TcpPushChannel(Context context) {
		super(context);
		RuntimeStorage storage = RuntimeStorage.getInstance();
		this.host = storage.getHost();
		this.port = storage.getTcpPort();
	}

	/**
	 * Returns the context when it is the service, else the service's static instance, which may be
	 * null; each caller here checks for null.
	 */
	private HailStormService service() {
		return context instanceof HailStormService ? (HailStormService) context : HailStormService.getInstance();
	}

	@Override
	public void start() {
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read();
			}
		}, "tcp-push-read");
		reader.setDaemon(true);
		reader.start();
	}

	@Override
	public void stop() {
		// Stopping is reported to the listener with the network cause.
		channelClosed(Cause.NETWORK);
	}

	/** Pings at once, so a dead line shows up soon. */
	@Override
	public void check() {
		pingNow = true;
		wakeUpSending();
	}

	@Override
	public void ping() {
		check();
	}

	/** Wakes the writer for packages newly queued in HailStormService. */
	public void wakeUpSending() {
		synchronized (lock) {
			wake = true;
			lock.notifyAll();
		}
	}

	/**
	 * Synchronized and guarded by the flag so the first cause wins. Closing the socket makes a
	 * blocked read fail, which ends the reader, and waking the writer lets it see the flag without
	 * waiting out its timeout.
	 */
	final synchronized void channelClosed(int cause) {
		if (isChannelClosed) {
			return;
		}
		isChannelClosed = true;
		Logger.info(TAG, "tcp channel is closed by cause " + cause);
		closeSocket();
		requeueUnanswered();
		wakeUpSending();
		if (channelCloseListener != null) {
			channelCloseListener.channelClosed(cause);
		}
	}

	/** Messages sent without a result go back to the queue for the next channel. */
	private void requeueUnanswered() {
		HailStormService service = service();
		if (service == null) {
			return;
		}
		Map waitResultMap = service.getWaitResultMap();
		List<Object> unanswered;
		// The map is copied and cleared under its lock in one step.
		synchronized (waitResultMap) {
			unanswered = new ArrayList<Object>(waitResultMap.values());
			waitResultMap.clear();
		}
		Queue queue = service.getSendingQueue();
		synchronized (queue) {
			for (Object pkg : unanswered) {
				Long sendTime = ((ReceiveMessagePackage) pkg).getSendTime();
				// Only messages with no send time, or sent less than RETRY_TIME ago, are queued
				// again; older ones are dropped from both the map and the queue.
				if (sendTime == null || System.currentTimeMillis() - sendTime < ReceiveMessagePackage.RETRY_TIME) {
					queue.offer(pkg);
				}
			}
		}
	}

	/**
	 * Errors after close, such as the reader's exception from the socket that channelClosed shut,
	 * are ignored. Otherwise a FrameworkException's code is mapped through Cause, I/O errors count
	 * as network errors and anything else as unknown.
	 */
	private void fail(Throwable e) {
		if (isChannelClosed) {
			return;
		}
		Logger.error(TAG, "tcp push channel failed, " + e);
		if (e instanceof FrameworkException) {
			channelClosed(Cause.getCause(((FrameworkException) e).getErrorCode()));
		} else if (e instanceof IOException) {
			channelClosed(Cause.NETWORK);
		} else {
			channelClosed(Cause.UNKNOWN);
		}
	}

	/**
	 * The package is serialised outside the lock, and the length and body are written under
	 * writeLock; lastSent drives the writer's ping timing.
	 */
	private void write(OutgoingPackage pkg) throws IOException {
		byte[] bytes = pkg.toJSONObject().toString().getBytes(StandardCharsets.UTF_8);
		synchronized (writeLock) {
			out.writeInt(bytes.length);
			out.write(bytes);
			out.flush();
		}
		lastSent = System.currentTimeMillis();
	}

	private void read() {
		try {
			UserProfile user = RuntimeStorage.getInstance().getUser();
			if (user == null || host == null || port <= 0) {
				channelClosed(Cause.TERMINATE);
				return;
			}
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			// A read that gets nothing for two ping intervals throws, and fail reports that as a
			// network error.
			socket.setSoTimeout((int) (PING_IDLE * 2));
			out = new DataOutputStream(socket.getOutputStream());
			// Starting the silence clock here gives the server two ping intervals to send its
			// first frame.
			lastReceived = System.currentTimeMillis();
			// The identity is written before the writer thread exists, so it is the first frame on
			// the line.
			write(identity(user));
			Thread writer = new Thread(new Runnable() {
				@Override
				public void run() {
					writeLoop();
				}
			}, "tcp-push-write");
			writer.setDaemon(true);
			writer.start();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (!isChannelClosed) {
				int length = in.readInt();
				if (length < 0 || length > MAX_FRAME) {
					throw new IOException("bad frame length " + length);
				}
				byte[] bytes = new byte[length];
				in.readFully(bytes);
				lastReceived = System.currentTimeMillis();
				// Malformed JSON or a handler failure throws out of the loop and ends the channel.
				receive(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
			}
		} catch (Throwable e) {
			fail(e);
		} finally {
			// a channel closed while it was still connecting drops the line it opened
			closeSocket();
		}
	}

	private synchronized void closeSocket() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private IdentityPackage identity(UserProfile user) {
		RuntimeStorage storage = RuntimeStorage.getInstance();
		IdentityPackage identity = new IdentityPackage();
		identity.setUid(user.getId());
		identity.setSid(storage.getSessionId());
		identity.setTerminal("android");
		identity.setDeviceToken(storage.getDeviceToken());
		try {
			identity.setVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return identity;
	}

	/**
	 * Each turn does one thing: it sends the next queued package, or else a ping when one is asked
	 * for or due, or else it waits until woken or until the next ping is due, waiting at least one
	 * second.
	 */
	private void writeLoop() {
		try {
			while (!isChannelClosed) {
				HailStormService service = service();
				Object next = null;
				if (service != null) {
					Queue queue = service.getSendingQueue();
					synchronized (queue) {
						next = queue.poll();
					}
				}
				if (next != null) {
					if (next instanceof ReceiveMessagePackage) {
						ReceiveMessagePackage message = (ReceiveMessagePackage) next;
						if (message.getClientId() != null) {
							// The message is put in the map before it is written, so a fast result
							// can find it. If the channel closed meanwhile, requeueUnanswered may
							// already have run, so the message is taken back and queued again
							// rather than lost.
							Map waitResultMap = service.getWaitResultMap();
							synchronized (waitResultMap) {
								waitResultMap.put(message.getClientId(), message);
							}
							if (isChannelClosed) {
								Object pending;
								synchronized (waitResultMap) {
									pending = waitResultMap.remove(message.getClientId());
								}
								if (pending != null) {
									Queue queue = service.getSendingQueue();
									synchronized (queue) {
										queue.offer(pending);
									}
								}
								continue;
							}
						}
					}
					write((OutgoingPackage) next);
					continue;
				}
				long now = System.currentTimeMillis();
				// At the default, 120 s of silence raises the timeout code, which Cause maps to a
				// network cause.
				if (now - lastReceived > PING_IDLE * 2) {
					throw new FrameworkException(PushChannel.ERRORCODE_TIMEOUT, "no data from the push server");
				}
				if (pingNow || now - lastSent >= PING_IDLE) {
					pingNow = false;
					write(new PingPackage());
					continue;
				}
				synchronized (lock) {
					if (!wake) {
						// Example: 20 s after the last send it waits 40 s; 59.5 s after, it waits
						// the 1 s minimum.
						lock.wait(Math.max(1000, PING_IDLE - (now - lastSent)));
					}
					// Cleared so that the writer waits again once the queue is empty.
					wake = false;
				}
			}
		} catch (Throwable e) {
			fail(e);
		}
	}

	/**
	 * A result without a cid answers the identity or a ping: success ends handling, failure ends
	 * the channel. A result with a cid gets its waiting message through setResultFor, and that
	 * message's id is dropped from the sending ids. Other frames are built from the class
	 * PushRegistry holds for their eType. Each built package goes to handleEvents, then to the
	 * service's listener.
	 */
	private void receive(JSONObject json) throws FrameworkException, JSONException, IllegalAccessException, InstantiationException {
		String eType = json.optString("eType", null);
		IncomingPackage pkg;
		if (ResultPackage.EVENTTYPE_RESULT.equals(eType)) {
			ResultPackage result = new ResultPackage();
			result.fromJSONObject(json);
			result.setType(ResultPackage.EVENTTYPE_RESULT);
			String cid = result.getClientId();
			Integer code = result.getCode();
			if (cid == null) {
				// The answer to the identity or a ping; a failure ends this channel.
				if (code != null && code != ResultPackage.CODE_SUCCESS) {
					if (code == 1075 || code == 1094) {
						// For these two codes the handlers get the result before the channel ends.
						handleEvents(result);
					}
					throw new FrameworkException(code, "push server refused, " + result.getResultDescription());
				}
				return;
			}
			HailStormService service = service();
			if (service != null) {
				result.setResultFor(service.getWaitResultMap().remove(cid));
				service.getSendingMessageIds().remove(cid);
			}
			pkg = result;
		} else {
			// An unknown eType is logged and skipped; the channel stays open.
			Class type = (Class) PushRegistry.getInstance().getEventTypes().get(eType);
			if (type == null) {
				Logger.warn(TAG, "unknown push event " + eType);
				return;
			}
			pkg = (IncomingPackage) type.newInstance();
			pkg.fromJSONObject(json);
		}
		handleEvents(pkg);
		HailStormService service = service();
		if (service != null && service.getListener() != null) {
			service.getListener().incomePackageReceived(pkg);
		}
	}
}
