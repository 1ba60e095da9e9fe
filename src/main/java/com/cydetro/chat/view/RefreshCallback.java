/*
 * Callback interface for refresh requests and pull-progress distance updates.
 */
package com.cydetro.chat.view;

public interface RefreshCallback {
    public void onRefresh();
    public void onProgress(int dy);
}
