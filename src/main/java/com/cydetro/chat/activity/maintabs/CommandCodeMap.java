package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps a command result code to the case of the result switches: 1 = SUCCESS, 2 = FAILURE.
 */
final class CommandCodeMap {
    static final int[] commandIndexMap = new int[CommandResultType.values().length];

    static {
        try {
            commandIndexMap[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            commandIndexMap[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
