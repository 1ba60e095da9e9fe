/*
 * Lookup table that turns a command result code into a case number: the code minus one is the
 * index, success maps to 1 and error to 2, and every other code stays 0 and hits the default
 * branch.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultType;

// maps command result codes to switch case numbers
final class ProfileResultCodeMap {
	/**
	 * Callers index with getCode() - 1, so a code below 1 or above the number of result types
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static final int[] commandCodeMap = new int[CommandResultType.values().length];

	static {
		try {
			commandCodeMap[CommandResultType.SUCCESS - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			commandCodeMap[CommandResultType.ERROR - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
