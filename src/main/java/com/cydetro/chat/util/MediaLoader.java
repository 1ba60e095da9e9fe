package com.cydetro.chat.util;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.cydetro.chat.entity.ChatRoomInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the device's pictures (or videos) from MediaStore in the background and hands them over
 * grouped by folder, biggest folder first, with one more folder holding all of them.
 */
public final class MediaLoader {

    /** Path, name and date columns first: MediaCursorCallbacks reads indices 0 to 2 of both. */
    static final String[] imageProjection = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};
    static final String[] videoProjection = {MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media._ID, MediaStore.MediaColumns.ORIENTATION};

    final Context context;
    /** 1 pictures, 2 videos (the loader id too). */
    int mediaType = 1;

    public MediaLoader(FragmentActivity activity) {
        this.context = activity;
    }

    /** Starts loading; listener gets the folders on the main thread when they are ready. */
    public final void load(FolderLoadListener listener) {
        ((FragmentActivity) context).getSupportLoaderManager().initLoader(mediaType, null,
                new MediaCursorCallbacks(this, listener));
    }

    /**
     * The folder of the file at path in folders, added (named after the directory, with the file as
     * its cover) when it is not there yet.
     */
    static ChatRoomInfo findOrCreateFolder(String path, List folders) {
        File dir = new File(path).getParentFile();
        String name = dir == null ? "" : dir.getName();
        String dirPath = String.valueOf(dir == null ? null : dir.getPath());
        for (Object o : folders) {
            ChatRoomInfo folder = (ChatRoomInfo) o;
            if (name.equals(folder.getRoomId())
                    && dirPath.equals(String.valueOf(new File(folder.getSubtitle()).getParent()))) {
                return folder;
            }
        }
        ChatRoomInfo folder = new ChatRoomInfo();
        folder.setRoomId(name);
        folder.setSubtitle(path);
        folder.setMembers(new ArrayList());
        folders.add(folder);
        return folder;
    }

    /** Puts the folders in order, most items first. */
    static void notifyFolders(MediaLoader loader, List folders) {
        Collections.sort(folders, new FolderComparator(loader));
    }
}
