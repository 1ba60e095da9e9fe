/*
 * Holds one queued toast message, given either as a string resource id or as literal text.
 */
package com.cydetro.chat.util;

public final class ToastInfo {
    Integer resId;
    String text;

    public ToastInfo(Integer resId) {
        this.resId = resId;
    }

    public ToastInfo(String text) {
        this.text = text;
    }

    /**
     * Compares by resId when this info has one, otherwise by text. An id compared with text gives
     * false, and an info with neither field set never matches, not even itself.
     */
    public final boolean isSameAs(ToastInfo other) {
        boolean result;
        if (resId != null) {
            if (other.resId != null) {
                result = resId.equals(other.resId);
            } else {
                result = false;
            }
        } else if (text != null) {
            if (other.text != null) {
                result = text.equals(other.text);
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
