package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultType;

// Maps command result codes to the case numbers used by the result listeners.
final class CommandResultCodeMap {
    static final int[] codes = new int[CommandResultType.values().length];
    // the same map, as some listeners name it
    static final int[] commandCodeMap = codes;

    static {
        // Each entry is guarded on its own. A constant missing at runtime leaves its slot at 0,
        // which every listener's switch sends to default.
        try {
            codes[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            codes[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
