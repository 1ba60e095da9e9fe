package com.cydetro.chat.view;

/**
 * RefreshLayout's load-more trigger: called once the list is pulled up past its last item.
 */
public interface OnLoadMoreListener extends TriggerCallback {
}
