package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandResultType;

// maps command result types to the case labels used by the profile edit callbacks
final class ResultCodeMap {
    static final int[] codeMap;

    static {
        // One slot per result type; slots left at 0 reach the callers' default branch.
        codeMap = new int[CommandResultType.values().length];
        try {
            // Indexed by value minus one, the same shift callers apply to result codes.
            codeMap[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            codeMap[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
