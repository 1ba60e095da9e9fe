package com.cydetro.chat.activity;

import com.cydetro.chat.entity.ChatRoomInfo;
import com.cydetro.chat.util.FolderLoadListener;

import java.util.List;

/**
 * Class which initializes the folders list loader and grid adapter (callback).
 */
final class ImageSelectorListCallback implements FolderLoadListener {

    /** Base data. */
    final ImageSelectorActivity activity;
    
    /**
     * The constructor.
     */
    ImageSelectorListCallback(final ImageSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public final void onFoldersLoaded(final List folders) {
        // Expects a non-empty list, since get(0) below throws IndexOutOfBoundsException when no
        // folder was loaded. The grid is then filled from resultList.
        activity.folderLoader.setFolders(folders);
        activity.resultList = ((ChatRoomInfo) folders.get(0)).getMembers(); // the grid starts with the first folder
        activity.imageAdapter.setImages(activity.resultList);
    }
    
}
