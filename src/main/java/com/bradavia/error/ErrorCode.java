package com.bradavia.error;

/**
 * Codes of the errors the command center raises itself. They lie outside the server's codes that
 * the session filter acts on (57, 1016, 4000-4999, 5196, 5213).
 */
public enum ErrorCode {
    CC_COMMAND_NOT_FOUND(9001),
    CC_COMMAND_ILLEGAL_PARAM(9002),
    CC_COMMAND_ILLEGAL_ACCESS(9003),
    CC_COMMAND_EXCEPTION_OCCURED(9004),
    CC_COMMAND_UNKNOWN_ERROR(9005);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
