package com.cydetro.chat.view;

/**
 * A top bar slot action that closes the page.
 */
public interface OnCloseListener extends TopBarCallback {
}
