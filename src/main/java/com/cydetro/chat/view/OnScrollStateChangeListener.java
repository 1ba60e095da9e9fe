package com.cydetro.chat.view;

/**
 * RefreshLayout's scroll state callback (AbsListView.OnScrollListener states).
 */
public interface OnScrollStateChangeListener extends IntValueCallback {
}
