/*
 * Two static lookup tables, each indexed by a value minus one. entityTypeOrdinals maps a
 * ChatEntityType value to 1 for SENT or 2 for RECEIVED. commandTypeOrdinals maps a command status
 * to 1 for SUCCESS or 2 for FAILURE. ChatScrollListener and CommandResultDispatcher send any slot
 * left at 0 to their default case.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.entity.ChatEntityType;
import com.bradavia.commandcenter.CommandResultType;

/**
 * Maps entity type and command status values to switch indices.
 */
final class CommandTypeTables {
    static final int[] entityTypeOrdinals = new int[ChatEntityType.values().length];
    static final int[] commandTypeOrdinals;

    static {
        try {
            // An absent constant raises NoSuchFieldError, which is caught, so the slot stays 0 and
            // class setup still completes.
            entityTypeOrdinals[ChatEntityType.SENT - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            entityTypeOrdinals[ChatEntityType.RECEIVED - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // This second table is built in the same static block, so both tables are filled before
        // any switch reads them.
        commandTypeOrdinals = new int[CommandResultType.values().length];
        try {
            commandTypeOrdinals[CommandResultType.SUCCESS - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            commandTypeOrdinals[CommandResultType.FAILURE - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
