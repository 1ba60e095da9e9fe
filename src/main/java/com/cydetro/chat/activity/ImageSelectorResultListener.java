package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.FolderSelectedListener;
import com.cydetro.chat.entity.AuthToken;

import java.util.List;

/**
 * Class which assigns the list of selected images to the main grid (listener).
 */
final class ImageSelectorResultListener implements FolderSelectedListener {

    /** Base data. */
    final ImageSelectorActivity activity;
    
    /**
     * The constructor.
     */
    ImageSelectorResultListener(final ImageSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onImagesSelected(final List tokens) {
        // The folder list is dismissed before the grid is switched to the chosen tokens, which
        // replace whatever images it showed.
        activity.folderLoader.dismiss();
        activity.imageAdapter.setImages(tokens);
    }
    
}
