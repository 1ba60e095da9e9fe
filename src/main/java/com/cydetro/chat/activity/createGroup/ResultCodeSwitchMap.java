package com.cydetro.chat.activity.createGroup;

import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps a command result code to the case of the result switches: 1 = SUCCESS, 2 = FAILURE.
 */
final class ResultCodeSwitchMap {
    static final int[] resultMap = new int[CommandResultType.values().length];

    static {
        try {
            resultMap[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            resultMap[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
