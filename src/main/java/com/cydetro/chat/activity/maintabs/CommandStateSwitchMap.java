package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandResultType;

// Maps command result states to the cases handled in UsersCommandCallback
final class CommandStateSwitchMap {
    /**
     * Indexed by result code minus 1. Success maps to 1 and failure to 2; any other code maps to 0
     * and falls to default.
     */
    static final int[] CASES = new int[CommandResultType.values().length];

    static {
        // The catch keeps the class usable if a constant is missing at run time.
        try {
            CASES[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
