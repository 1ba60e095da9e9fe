/*
 * Delayed runnable from HotMomentsRequestHandler that resets the activity's three offset and
 * page-size pairs and reloads moments from the start.
 */
package com.cydetro.chat.activity.maintabs;

final class ScrollResetTask implements Runnable {
    final HotMomentsRequestHandler handler;

    ScrollResetTask(HotMomentsRequestHandler handler) {
        this.handler = handler;
    }

    @Override public final void run() {
        // The offsets go back to 0 and the page sizes to 10, 9 and 2. All six values then go to
        // loadMoments in that order, so every reset loads the first page.
        handler.hotMomentsActivity.offset = 0;
        handler.hotMomentsActivity.pageSize = 10;
        handler.hotMomentsActivity.tagOffset = 0;
        handler.hotMomentsActivity.tagPageSize = 9;
        handler.hotMomentsActivity.momentOffset = 0;
        handler.hotMomentsActivity.momentPageSize = 2;
        handler.hotMomentsActivity.loadMoments(handler.hotMomentsActivity.offset, handler.hotMomentsActivity.pageSize, handler.hotMomentsActivity.tagOffset, handler.hotMomentsActivity.tagPageSize, handler.hotMomentsActivity.momentOffset, handler.hotMomentsActivity.momentPageSize);
    }
}
