/*
 * Runs the push connection as a sticky background service, keeping one static instance and one
 * PushThread. The first onCreate in a process sets forceStart, so the first onStartCommand starts
 * pushing even without a "start" extra. start() runs only for account users and replaces a
 * terminated thread. onCreate registers a connectivity receiver that restarts the channel on
 * network changes, and onDestroy unregisters it.
 */
package com.cydetro.services.push;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import chat.log.Logger;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;

public class PushNotificationService extends BaseService {

	public static final String TAG = "PushNotificationService";

	public static PushNotificationService instance;

	PushThread pushThread;

	private boolean forceStart = false;

	private ConnectChangeReceiver netChangeRecevier;

	public static PushNotificationService getInstance() {
		return instance;
	}

	public Intent getIntent() {
		return new Intent(this, PushNotificationService.class);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Logger.info(TAG, "created!");
		super.onCreate();
		// Only the first instance since the static was last cleared gets forceStart. onDestroy
		// clears it, so a service restarted from onDestroy also gets it.
		if (instance == null) {
			forceStart = true;
		}
		instance = this;
		ChatSessionManager.getInstance().attachService(this);
		Logger.debug(TAG, "onCreate service ");
		Logger.info(TAG, "onCreate service=" + this + "deviceId = " + RuntimeStorage.getInstance().getDeviceToken());
		netChangeRecevier = new ConnectChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netChangeRecevier, intentFilter);
	}

	@Override
	public void onDestroy() {
		Logger.debug(TAG, "onDestroy service=" + this);
		super.onDestroy();
		if (pushThread != null) {
			pushThread.terminate();
		}
		// This must pair with the registerReceiver in onCreate, since each destroy unregisters the
		// receiver that the same instance registered.
		unregisterReceiver(netChangeRecevier);
		// While an account is signed in, destroying the service immediately requests a new one,
		// which keeps push alive.
		if (RuntimeStorage.getInstance().isAccountUser()) {
			Intent intent = new Intent();
			intent.setClass(this, PushNotificationService.class);
			startService(intent);
		}
		instance = null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.info(TAG, "onStart");
		super.onStart(intent, startId);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info(TAG, "PushNotificationService onStartCommand by intent " + intent + ", pushThread " + pushThread + " forceStart " + forceStart);
		if (intent != null) {
			boolean start = intent.getBooleanExtra("start", false);
			Logger.info(TAG, "onStartCommand, start " + start + " forceStart " + forceStart);

			// A null intent, as a sticky restart can deliver, only starts pushing when forceStart
			// is set.
			if (start || forceStart) {
				start();
			}
		} else {
			if (forceStart) {
				start();
			}
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

	/**
	 * forceStart is cleared on any call, so later null-intent restarts of this instance do not
	 * start again.
	 */
	public synchronized void start() {
		if (forceStart) {
			forceStart = false;
		}

		Logger.info(TAG, "start pushThread " + pushThread + " isAccountUser " + RuntimeStorage.getInstance().isAccountUser());

		if (RuntimeStorage.getInstance().isAccountUser()) {
			if (pushThread == null) {
				pushThread = new PushThread(this, UdpPushChannel.class, true);
			}

			// A thread that has been terminated cannot run again: startPush reports
			// STATUS_TERMINATED, so a fresh PushThread is built and started in its place.
			int st = pushThread.startPush();
			if (st == PushThread.STATUS_TERMINATED) {
				pushThread = new PushThread(this, UdpPushChannel.class, true);
				pushThread.startPush();
			}
		}
	}

	/**
	 * Unlike terminate(), this drops the thread reference, so the next start() builds a new
	 * thread, and the service keeps running.
	 */
	public synchronized void stop() {
		if (pushThread != null) {
			pushThread.terminate();
			pushThread = null;
		}
	}

	@Override
	public void terminate() {
		Logger.debug(TAG, "terminate service=" + this);
		if (pushThread != null) {
			pushThread.terminate();
		}
		stopSelf();
	}
}
