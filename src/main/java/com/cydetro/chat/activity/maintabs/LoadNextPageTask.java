/*
 * Runnable that ScrollEndHandler posts after a delay; it asks the fragment for the next page,
 * which advances offset by pageSize.
 */
package com.cydetro.chat.activity.maintabs;

final class LoadNextPageTask implements Runnable {
    final ScrollEndHandler handler;

    LoadNextPageTask(ScrollEndHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.fragment.loadNextPage();
    }
}
