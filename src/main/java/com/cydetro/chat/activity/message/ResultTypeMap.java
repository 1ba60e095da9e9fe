package com.cydetro.chat.activity.message;

import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps a command result code to the case of the result switches: 1 = SUCCESS, 2 = FAILURE.
 */
final class ResultTypeMap {
    static final int[] CASES = new int[CommandResultType.values().length];

    static {
        try {
            CASES[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASES[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
