/*
 * Lookup table from command result constants to the small codes 1 and 2 that the forgot password
 * callback switches on.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultType;

// Maps CommandResultType to internal result code
final class ForgotPasswordResultMap {
    /**
     * Each slot sits at the constant minus one, so a getCode() equal to SUCCESS lands on the slot
     * holding 1. Slots left unset stay 0.
     */
    static final int[] codeMap = new int[CommandResultType.values().length];

    static {
        // A NoSuchFieldError leaves that slot at 0 instead of failing class initialization.
        try {
            codeMap[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codeMap[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
