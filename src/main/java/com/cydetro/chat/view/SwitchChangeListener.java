package com.cydetro.chat.view;

/**
 * Told that a notification switch changed; the listener reads the new state from its screen.
 */
public interface SwitchChangeListener {
    void onSwitchChanged();
}
