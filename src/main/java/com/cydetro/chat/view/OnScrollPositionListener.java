package com.cydetro.chat.view;

/**
 * RefreshLayout's scroll position callback (first visible item, visible item count).
 */
public interface OnScrollPositionListener extends TwoIntCallback {
}
