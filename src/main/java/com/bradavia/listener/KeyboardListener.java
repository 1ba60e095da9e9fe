package com.bradavia.listener;

/**
 * Told when the soft keyboard shows or hides, with the height it takes.
 */
public interface KeyboardListener {
    public void onKeyboardChanged(int height, boolean shown);
}
