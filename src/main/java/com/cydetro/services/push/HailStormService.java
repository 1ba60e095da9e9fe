/*
 * An Android service, both started and bound, that owns the push connection thread and the
 * outgoing state that thread reads. send queues a package, records ReceiveMessagePackage client
 * ids and wakes the TCP channel. startPush creates a PushThread over TcpPushChannel on demand and
 * rebuilds it when its startPush returns 4 or an intent carries force=true. A static instance, set
 * in onCreate and cleared in onDestroy, lets other components find the service. On destroy, an
 * account user is handed over to PushNotificationService.
 */
package com.cydetro.services.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import chat.log.Logger;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.services.push.tcp.incoming.IncomingPackage;
import com.cydetro.services.push.tcp.outgoing.OutgoingPackage;
import com.cydetro.services.push.tcp.outgoing.ReceiveMessagePackage;
import com.bradavia.data.ParamMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class HailStormService extends BaseService {

	/**
	 * Bound clients use this binder to read or replace the incoming package listener on this
	 * service.
	 */
	private final IBinder binder = new ReceiveIncomePackageBinder(this);;

	public static final String TAG = "SocketPushService";

	// Connecting data
	PushThread pushThread;

	IncomingPackageListener listener;

	// Transport Data
	// Sending Queue
	private Queue sendingQueue = new LinkedList();
	// Wait Map
	private Map waitResultMap = Collections.synchronizedMap(new ParamMap());

	/**
	 * Client ids of ReceiveMessagePackages passed to send, checked by isMessageSending; adding an
	 * id twice leaves one entry.
	 */
	private HashSet sendingMessageIds = new HashSet();
	private ConnectChangeReceiver netChangeRecevier;
	private Intent startIntent;

	// service static var
	public static HailStormService instance;
	private Handler serviceHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			default:
				break;
			}

		}
	};

	public static HailStormService getInstance() {
		return instance;
	}

	public Intent getIntent() {
		return startIntent;
	}

	public IncomingPackageListener getListener() {
		return listener;
	}

	public HashSet getSendingMessageIds() {
		return sendingMessageIds;
	}

	public Queue getSendingQueue() {
		return sendingQueue;
	}

	/**
	 * 1 is reported when no push thread exists; other values come from the thread. The
	 * connectivity receiver only reacts to 2.
	 */
	public int getStatus() {
		if (pushThread != null)
			return pushThread.getStatus();
		else
			return 1;
	}

	public Map getWaitResultMap() {
		return waitResultMap;
	}

	public boolean isMessageSending(String messageId) {
		return sendingMessageIds.contains(messageId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		Logger.info(TAG, "HailStormSerivce created!");
		super.onCreate();
		instance = this;
		ChatSessionManager.getInstance2().fetchProfile(this);
		Logger.debug(TAG, "onCreate service ");
		Logger.info(TAG, "onCreate service=" + this + "deviceId = " + RuntimeStorage.getInstance().getDeviceToken()
				+ ", sid set = " + (RuntimeStorage.getInstance().getSessionId() != null));
		// A started service reaches startPush again in onStartCommand. That second call reuses the
		// thread built here unless its startPush returns 4.
		startPush();
		// Registered here and unregistered in onDestroy, so each created instance registers
		// exactly once.
		netChangeRecevier = new ConnectChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netChangeRecevier, filter);
	}

	@Override
	public void onDestroy() {
		Logger.debug(TAG, "onDestroy service=" + this);
		try {
			// The finally block runs even if terminating the thread or unregistering throws, so
			// the PushNotificationService hand-over still happens.
			super.onDestroy();
			if (pushThread != null) {
				pushThread.terminate();
			}
			unregisterReceiver(netChangeRecevier);
			instance = null;
		} finally {
			// if user account is valid, create push service.
			if (RuntimeStorage.getInstance().isAccountUser()) {
				PushNotificationService notificationService = PushNotificationService.getInstance();

				if (notificationService != null) {
					// An existing PushNotificationService is restarted directly; otherwise a start
					// intent with the "start" extra creates one.
					notificationService.start();
				} else {
					Intent intent = new Intent(this, PushNotificationService.class);
					intent.putExtra("start", true);
					startService(intent);
				}
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.info(TAG, "HailStormSerivce onStart");
		super.onStart(intent, startId);
		startPush();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info(TAG, "HailStormSerivce onStartCommand by intent " + intent + ", pushThread " + pushThread);
		// Kept for getIntent; it can be null.
		startIntent = intent;
		boolean needRestartPushThread = false;
		if (intent != null && intent.hasExtra("force")) {
			// With force=true the current thread is terminated and dropped, so startPush below
			// builds a new one.
			needRestartPushThread = intent.getBooleanExtra("force", false);
		}
		if (needRestartPushThread) {
			Logger.info(TAG, "HailStormSerivce onStartCommand by force terminate pushThread");
			if(pushThread != null) {
				pushThread.terminate();
			}
			pushThread = null;
		}
		startPush();
		// If the process is killed, the system does not recreate the service unless start requests
		// are still pending.
		return Service.START_NOT_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Clears the listener so no packages go to a client that has gone. Returning true asks the
		// system to call onRebind when clients bind again.
		listener = null;
		return true;
	}

	public void send(OutgoingPackage outgoingPackage) {

		if (outgoingPackage != null && outgoingPackage instanceof ReceiveMessagePackage) {
			String cid = ((ReceiveMessagePackage) outgoingPackage).getClientId();
			// A null id is skipped, and an id already present is not added again.
			if (cid != null && !sendingMessageIds.contains(cid)) {
				sendingMessageIds.add(cid);
			}
		}

		// Queued before the wake-up so the channel finds it on waking. With no thread or channel
		// it simply stays queued, and LinkedList accepts a null package too.
		sendingQueue.offer(outgoingPackage);
		if (pushThread != null) {
			// The cast relies on the thread having been built with TcpPushChannel.class, as every
			// PushThread in this class is.
			TcpPushChannel pushChannel = ((TcpPushChannel) pushThread.getPushChannel());
			if (pushChannel != null) {
				pushChannel.wakeUpSending();
			}
		}
	}

	public void setListener(IncomingPackageListener listener) {
		this.listener = listener;
	}

	public void setSendingMessageIds(HashSet sendingMessageIds) {
		this.sendingMessageIds = sendingMessageIds;
	}

	private void startPush() {
		if (pushThread == null) {
			pushThread = new PushThread(this, TcpPushChannel.class, false);
		}
		// Example: the first call creates a thread. If its startPush returns 4, it is replaced by
		// a fresh thread that is started once. A second 4 is not retried.
		if (pushThread.startPush() == 4) {
			// rebuild the push thread
			pushThread = new PushThread(this, TcpPushChannel.class, false);
			pushThread.startPush();
		}

	}

	@Override
	public void terminate() {
		Logger.debug(TAG, "terminate service=" + this);
		if (pushThread != null) {
			pushThread.terminate();
		}
		// stopSelf leads to onDestroy, which for an account user starts PushNotificationService.
		stopSelf();

	}

	/**
	 * Only one listener is held; setting a new one replaces the old.
	 */
	public interface IncomingPackageListener {

		public void incomePackageReceived(IncomingPackage pack);
	}

	public static class ReceiveIncomePackageBinder extends Binder {

		final HailStormService service;

		public ReceiveIncomePackageBinder(HailStormService service) {
			this.service = service;
		}

		/**
		 * Reads and writes the same field as getListener and setListener.
		 */
		public IncomingPackageListener getIncomePackageListener() {
			return service.listener;
		}

		public void setIncomePackageListener(IncomingPackageListener listener) {
			service.listener = listener;
		}
	}

	static class ConnectChangeReceiver extends BroadcastReceiver {
		private static final int NETTYPE_WIFI = 0;
		private static final int NETTYPE_MOBILE = 1;
		final HailStormService service;
		/**
		 * Starts at 0, which equals NETTYPE_WIFI, so a first Wi-Fi broadcast does not stop the
		 * channel while a first mobile one does.
		 */
		private int latestNet;

		ConnectChangeReceiver(HailStormService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored unless a thread exists and reports status 2.
			if(service.pushThread != null && service.pushThread.getStatus() == 2) {
				ConnectivityManager cm = (ConnectivityManager) 
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info01 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo info02 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				int curnet = -1;
				// Mobile is checked first, so with both networks connected curnet is
				// NETTYPE_MOBILE.
				if(info01  != null && info01.isConnected()) {
					curnet = NETTYPE_MOBILE;
				} else if(info02 != null && info02.isConnected()) {
					curnet =  NETTYPE_WIFI;
				} 

				Logger.debug(HailStormService.TAG, "net is changed!!! cur is = " + curnet 
						+ " latestNet = " + latestNet );
				// Having no connection (-1) neither updates latestNet nor stops the channel.
				// Example: Wi-Fi, then none, then Wi-Fi again leaves the channel running.
				if(curnet != -1) {
					if(latestNet != curnet) {
						latestNet = curnet;
						if(service.pushThread != null) {
							// Only reached on an actual change of network type.
							service.pushThread.stopChannel();
						}
						Logger.debug(HailStormService.TAG, "will call for stopChannel");
					}
				}
			} 
		}
	}
}
