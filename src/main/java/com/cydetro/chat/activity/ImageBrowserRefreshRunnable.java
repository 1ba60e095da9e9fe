package com.cydetro.chat.activity;

import chat.log.TaskHandler;

/**
 * Class which refreshes the browser adapter (task).
 */
final class ImageBrowserRefreshRunnable implements TaskHandler {

    /** Parent object. */
    final ImageBrowserRequestCallback parent;
    
    /**
     * The constructor.
     */
    ImageBrowserRefreshRunnable(final ImageBrowserRequestCallback parent) {
        super();
        this.parent = parent;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        // Runs from the task that ImageBrowserRequestCallback posts after its single event, and
        // only refreshes the adapter.
        parent.activity.adapter.notifyDataSetChanged();
    }
    
}
