package com.cydetro.chat.view;

/**
 * A top bar slot action (the TopBarCallback that screens assign to TopBarView's icon slots).
 */
public interface OnActionListener extends TopBarCallback {
}
