package com.cydetro.chat.activity.message;

import com.bradavia.commandcenter.CommandStatus;

/**
 * Maps command status values to switch indices.
 */
final class CommandResultTable {
    /**
     * Indexed by status value minus 1, and a status missing at run time leaves its slot at 0.
     */
    static final int[] statusOrdinals = new int[CommandStatus.values().length];

    static {
        try {
            statusOrdinals[CommandStatus.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinals[CommandStatus.FAILURE - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
