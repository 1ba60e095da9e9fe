package com.cydetro.chat.adapter;

import com.bradavia.commandcenter.CommandResultType;

// Maps command result types to the case numbers used in switch statements.
final class DownloadStateMap {
    /**
     * Indexed by result code minus one. Unmapped codes stay 0 and reach the switch's default
     * branch. Catching NoSuchFieldError lets the class load when a constant is absent.
     */
    static final int[] resultTypeCases = new int[CommandResultType.values().length];

    static {
        try {
            resultTypeCases[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resultTypeCases[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
