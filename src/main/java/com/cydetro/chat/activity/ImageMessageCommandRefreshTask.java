package com.cydetro.chat.activity;

import chat.log.TaskHandler;

/**
 * Class which refreshes the browser adapter (task).
 */
final class ImageMessageCommandRefreshTask implements TaskHandler {

    /** Parent object. */
    final ImageMessageCommandListener parent;
    
    /**
     * The constructor.
     */
    ImageMessageCommandRefreshTask(final ImageMessageCommandListener parent) {
        super();
        this.parent = parent;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        // Posted by ImageMessageCommandListener after a successful command, and only refreshes the
        // browser adapter.
        parent.activity.adapter.notifyDataSetChanged();
    }
    
}
