package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultCode;

// maps command result codes to switch case numbers
final class MomentResultCodeMap {
	static final int[] commandCodeMap = new int[CommandResultCode.values().length];

	static {
		try {
			// Codes are 1-based. A missing constant leaves its slot at 0, which matches no case.
			commandCodeMap[CommandResultCode.SUCCESS - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			commandCodeMap[CommandResultCode.ERROR - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
