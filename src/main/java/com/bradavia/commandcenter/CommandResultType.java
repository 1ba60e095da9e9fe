package com.bradavia.commandcenter;

/**
 * Result codes of a command, numbered from 1. CommandCenter sets SUCCESS or FAILURE; the other
 * names are the same two codes as callers spell them.
 */
public final class CommandResultType {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;

    public static final int RESOLVED = SUCCESS;
    public static final int FAILED = FAILURE;
    public static final int ERROR = FAILURE;
    public static final int FAIL = FAILURE;

    private static final int[] CODES = {SUCCESS, FAILURE};

    private CommandResultType() {
    }

    /**
     * Every code once, in order; code - 1 indexes an array of this length.
     */
    public static int[] values() {
        return CODES.clone();
    }
}
