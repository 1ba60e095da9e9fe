/*
 * Carries one call request for CommandCenter: the module key, the action, the arguments for the
 * reflective call, the callbacks dispatch notifies, and switches for the before hook, the handler
 * interception and the after hook. The constructor sets command equal to action and turns all
 * three switches on, and no shown code changes them afterwards.
 */
package com.bradavia.commandcenter;

import java.util.ArrayList;
import java.util.List;

public final class Command {
	private Object[] args;
	private String module;
	private String action;
	private List callbacks;

	// 如果没有command字段，就是action。
	private String command;

	// 是否进行prehook，默认true
	private boolean preHookEnabled;

	// 是否进行intercept，默认true
	private boolean interceptEnabled;

	// 是否进行post hook，默认true
	private boolean postHookEnabled;

	private int attempts = 0;

	public Command(String module, String action, Object ... args) {
		// An array of a narrower type passed as the varargs is wrapped so it becomes the single
		// argument; new Command("chat", "send", new String[]{"a"}) gets args of length one holding
		// that String[].
		if (!Object[].class.equals(args.getClass())) {
			this.args = new Object[1];
			this.args[0] = args;
		} else {
			this.args = args;
		}

		this.module = module;
		this.action = action;
		this.command = action;
		this.preHookEnabled = true;
		this.interceptEnabled = true;
		this.postHookEnabled = true;
		this.callbacks = new ArrayList();
	}

	public final void addCallback(CommandCallback callback) {
		this.callbacks.add(callback);
	}

	/**
	 * Appends like addCallback, so callbacks added earlier stay registered.
	 */
	public final void setCallback(CommandCallback callback) {
		addCallback(callback);
	}

	public final Object[] getArgs() {
		return this.args;
	}

	public final String getAction() {
		return this.action;
	}

	public final String getModule() {
		return this.module;
	}

	public final String getCommand() {
		return this.command;
	}

	public final List getCallbacks() {
		return this.callbacks;
	}

	public final boolean isPreHookEnabled() {
		return preHookEnabled;
	}

	public final boolean isInterceptEnabled() {
		return interceptEnabled;
	}

	public final boolean isPostHookEnabled() {
		return postHookEnabled;
	}

	@Override
	public final String toString() {
		return module + "/" + command + "/" + action;
	}

}
