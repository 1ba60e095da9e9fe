package com.cydetro.chat.activity.createGroup;

import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps command result types to the case numbers used by the result callbacks.
 */
final class ResultTypeSwitchMap {
    /**
     * Indexed by result type minus one. Types not mapped here stay 0 and fall to each switch's
     * default branch.
     */
    static final int[] RESULT_TYPES = new int[CommandResultType.values().length];

    static {
        try {
            RESULT_TYPES[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RESULT_TYPES[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
