package com.bradavia.exception;

import java.util.HashMap;
import java.util.Map;

/**
 * An error with a numeric code: the server's error codes, the modules' own codes and the
 * command center's ErrorCode values. Unchecked: modules throw it without declaring it. Extras
 * carry what the server sent beside the code.
 */
public class FrameworkException extends RuntimeException {
    private int code;
    private Map extras;

    public FrameworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public FrameworkException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public void setStatusCode(Integer code) {
        this.code = code.intValue();
    }

    /**
     * The extras, made empty on first use so that values can be put.
     */
    public Map getExtras() {
        if (extras == null) {
            extras = new HashMap();
        }
        return extras;
    }

    /**
     * The extras, or null when none were put.
     */
    public Map getData() {
        return extras;
    }
}
