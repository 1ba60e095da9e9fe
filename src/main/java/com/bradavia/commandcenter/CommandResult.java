/*
 * Holds the outcome dispatch builds for a command: a code from CommandResultType, the method's
 * return value, the FrameworkException on failure, and the command itself. Several getters and
 * setters are aliases over the same code and value fields, so a value set under one name is read
 * back under all of them.
 */
package com.bradavia.commandcenter;

import com.bradavia.exception.FrameworkException;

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

	/**
	 * dispatch calls this only for a non-null return value, so value stays null otherwise.
	 */
	public final void setValue(Object value) {
		this.value = value;
	}

	public final Object getValue() {
		return value;
	}

	// Other names of the code and the value, as callers spell them.
	public final int getType() {
		return code;
	}

	public final int getStatus() {
		return code;
	}

	public final int getResultType() {
		return code;
	}

	public final void setResultType(int code) {
		this.code = code;
	}

	public final Object getData() {
		return value;
	}

	public final void setData(Object value) {
		this.value = value;
	}

	public final FrameworkException getError() {
		return this.error;
	}

	public final Command getCommand() {
		return command;
	}

	@Override
	public final String toString() {
		return "";
	}
	
}
