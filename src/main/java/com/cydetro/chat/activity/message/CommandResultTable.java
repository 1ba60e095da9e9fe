/*
 * A static table maps a command status to a switch case: the slot at status minus one holds 1 for
 * SUCCESS, 2 for FAILURE, and 0 otherwise.
 */
package com.cydetro.chat.activity.message;

import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps command status values to switch indices.
 */
final class CommandResultTable {
    static final int[] statusOrdinals = new int[CommandResultType.values().length];

    static {
        try {
            // If the constant is absent at run time, the NoSuchFieldError is swallowed and the
            // slot stays 0.
            statusOrdinals[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinals[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
