package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultType;

// Maps command status values to the case numbers used by the email bind result switch
final class EmailBindStatusMap {
    /**
     * Unset slots stay 0, which no switch case matches; a missing constant just leaves its slot
     * unset.
     */
    static final int[] MAP = new int[CommandResultType.values().length];

    static {
        try {
            MAP[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
