package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.PhotoActionListener;

/**
 * Class which handles the image actions of the browser (callback).
 */
final class ImageBrowserCallback implements PhotoActionListener {

    /** The base data. */
    final ImageBrowserActivity activity;
    
    /**
     * The constructor.
     * @param activity The image browser activity.
     */
    ImageBrowserCallback(final ImageBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onImageDownloadRequested(final String resourceId) {
        // A download request starts the static file download and also asks the activity to load
        // the image. Opening an image only does the latter.
        ImageBrowserActivity.downloadFile(resourceId);
        activity.requestDownload(resourceId);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onImageOpened(final String resourceId) {
        activity.requestDownload(resourceId);
    }
    
}
