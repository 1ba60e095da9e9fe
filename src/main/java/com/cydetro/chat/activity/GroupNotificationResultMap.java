/*
 * Lookup table from command result constants to 1 and 2 for the group notification screen. Each
 * slot is at the constant minus one, and unset slots stay 0.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps command result types to internally used int constants
 */

final class GroupNotificationResultMap {
    static final int[] codeMap = new int[CommandResultType.values().length];

    static {
        // A NoSuchFieldError for a constant leaves its slot at 0 and lets initialization continue.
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
