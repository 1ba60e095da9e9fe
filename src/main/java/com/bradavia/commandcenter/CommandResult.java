package com.bradavia.commandcenter;

import com.bradavia.exception.FrameworkException;

/**
 * code holds a CommandResultType value; value stays null on failure or when the method returns
 * null.
 */
public final class CommandResult {
	private int code;
	private FrameworkException error;
	private Object value;
	private Command command;

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setCommand(Command command) {
		this.command = command;
	}

	public final void setError(FrameworkException error) {
		this.error = error;
	}

	public final void setValue(Object value) {
		this.value = value;
	}

	public final Object getValue() {
		return value;
	}

	public final FrameworkException getError() {
		return this.error;
	}

	public final Command getCommand() {
		return command;
	}

	@Override
	public final String toString() {
		// Always empty, so logging a result shows nothing of its contents.
		return "";
	}
	
}
