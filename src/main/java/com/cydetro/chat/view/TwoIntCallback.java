/*
 * Callback interface reporting the first visible item and the count of visible items.
 */
package com.cydetro.chat.view;

public interface TwoIntCallback {
    public void onScrolled(int firstVisibleItem, int visibleItemCount);
}
