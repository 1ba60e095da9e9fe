/*
 * Turns a selected path into an asynchronous "download" command on IDownloadModule. It attaches a
 * callback that refreshes the image message browser once the command succeeds.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.PathSelectListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

/**
 * Class which downloads the selected image (listener).
 */
final class ImageMessageDownloadListener implements PathSelectListener {

    /** Base data. */
    final ImageMessageBrowserActivity activity;
    
    /**
     * The constructor.
     */
    ImageMessageDownloadListener(final ImageMessageBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onPathSelected(final String path) {
        final ImageMessageBrowserActivity wrapper = activity;
        // The selected path is the command's only argument.
        final Command command = new Command("IDownloadModule", "download", path);
        // The callback is added before the command is handed to executeAsync, so it is in place
        // before any result can come back.
        command.addCallback(new ImageMessageDownloadCommandListener(wrapper));
        CommandCenter.getInstance().executeAsync(command);
    }
    
}
