package com.cydetro.chat.activity;

import chat.log.TaskHandler;

/**
 * Class which refreshes the browser adapter after the download (task).
 */
final class ImageMessageDownloadRefreshTask implements TaskHandler {

    /** Parent object. */
    final ImageMessageDownloadCommandListener parent;
    
    /**
     * The constructor.
     */
    ImageMessageDownloadRefreshTask(final ImageMessageDownloadCommandListener parent) {
        super();
        this.parent = parent;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void handle() {
        // Posted by ImageMessageDownloadCommandListener once the download command has succeeded,
        // and only refreshes the adapter.
        parent.activity.adapter.notifyDataSetChanged();
    }
    
}
