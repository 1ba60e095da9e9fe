/*
 * Base for push transports. It holds the Context and a listener to be told, with an error code,
 * when the channel closes. Subclasses must supply start and stop, while check, login and prepare
 * are empty hooks.
 */
package com.cydetro.services.push;

import android.content.Context;

abstract public class PushChannel {
	
	private static final String TAG = PushChannel.class.getSimpleName();
	public static final int ERRORCODE_TIMEOUT = 101010;
	protected Context context;
	/**
	 * Null until setChannelCloseListener is called.
	 */
	protected ChannelClosedListener channelCloseListener;

	public PushChannel(Context context) {
		this.context = context;
	}

	public void check() {
	}

	public ChannelClosedListener getChannelCloseListener() {
		return channelCloseListener;
	}

	public void login() {
	}

	public void prepare() {
	}

	public void setChannelCloseListener(ChannelClosedListener channelCloseListener) {
		this.channelCloseListener = channelCloseListener;
	}

	public abstract void start();

	public abstract void stop();

	/**
	 * Receives the close reason as an int code; PushChannel defines ERRORCODE_TIMEOUT as one such
	 * code.
	 */
	public interface ChannelClosedListener {
		public void channelClosed(int errorCode);
	}
	
}
