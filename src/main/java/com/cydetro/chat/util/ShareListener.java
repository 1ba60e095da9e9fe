/*
 * Receives the outcome of a Facebook share started by FacebookShareHelper.
 */
package com.cydetro.chat.util;

public interface ShareListener {
    void onShareCancel();
    void onShareError();
    void onShareSuccess();
}
