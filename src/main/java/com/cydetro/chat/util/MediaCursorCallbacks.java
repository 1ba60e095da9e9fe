/*
 * Loader callbacks that turn a MediaStore query into folders for MediaLoader. onCreateLoader
 * builds the image or video query. onLoadFinished keeps rows whose path column names an existing
 * file and wraps each in an AuthToken. It groups them per folder through
 * MediaLoader.findOrCreateFolder and appends a folder holding every kept item. The list then goes
 * to MediaLoader.notifyFolders and after that to the listener.
 */
package com.cydetro.chat.util;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.cydetro.chat.entity.AuthToken;
import com.cydetro.chat.entity.ChatRoomInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class MediaCursorCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

	final MediaLoader parent;
	final FolderLoadListener callback;

	MediaCursorCallbacks(MediaLoader mediaLoader,
			FolderLoadListener folderLoadListener) {
		this.parent = mediaLoader;
		this.callback = folderLoadListener;
	}

	// Creates the cursor loader: 1 for images, 2 for videos
	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == 1) {
			// Images are limited to image/jpeg and image/png; both queries sort by projection
			// column 2 descending, the same column read below as the time stored in each
			// AuthToken.
			return new CursorLoader(parent.context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaLoader.imageProjection, (new StringBuilder(MediaStore.Images.Media.MIME_TYPE)).append("=? or ").append(MediaStore.Images.Media.MIME_TYPE).append("=?")
							.toString(), new String[] { "image/jpeg", "image/png" },
							(new StringBuilder(MediaLoader.imageProjection[2])).append(" DESC").toString());
		} else if (id == 2) {
			return new CursorLoader(parent.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					MediaLoader.videoProjection, null, null,
					(new StringBuilder(MediaLoader.videoProjection[2])).append(" DESC").toString());
		}else{
			return null;
		}
	}

	// Groups the loaded media into folders and adds a folder holding all of them
	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		ArrayList list = new ArrayList();
		ChatRoomInfo all = new ChatRoomInfo();
		List allMembers = new ArrayList();

		// A null or empty cursor returns without calling the listener, which then receives no
		// folder list at all.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				// Column names come from imageProjection for both media types; only orientation
				// comes from videoProjection, read when mediaType is 2 and left at 0 otherwise.
				String thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaLoader.imageProjection[PathInImage]));
				if (!TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists()) {
					cursor.getString(cursor.getColumnIndexOrThrow(MediaLoader.imageProjection[Path]));
					long modifiedTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaLoader.imageProjection[ModifiedTime]));
					int orientation = 0;
					if(parent.mediaType == 2)
					{
						orientation = cursor
								.getInt(cursor.getColumnIndexOrThrow(MediaLoader.videoProjection[Orientation]));
					}
					AuthToken image = new AuthToken(thumbnailPath, modifiedTime, orientation);
					ChatRoomInfo f1 = MediaLoader.findOrCreateFolder(thumbnailPath, list);
					Log.i("FolderName", f1.getRoomId());
					// Each kept item goes into its own folder and into allMembers, and both counts
					// rise by one to match.
					f1.getMembers().add(image);
					f1.setMemberCount(f1.getMemberCount() + 1);
					allMembers.add(image);
					all.setMemberCount(all.getMemberCount() + 1);
				}
			} while (cursor.moveToNext());
			// With every file missing there is nothing to show, as with an empty cursor.
			if (allMembers.isEmpty()) {
				return;
			}
			// The all folder takes the token of the first kept row in sort order as its subtitle,
			// and it is added after every per-folder entry.
			all.setSubtitle(((AuthToken) allMembers.get(0)).getToken());
			all.setRoomId("所有图片");
			all.setMembers(allMembers);
			list.add(all);
			MediaLoader.notifyFolders(parent, list);
			callback.onFoldersLoaded(list);
		}
	}

	// Nothing holds on to the cursor, so a reset needs no clean-up
	@Override
	public final void onLoaderReset(Loader<Cursor> loader) {
	}

	private static final int PathInImage = 0;
	private static final int Path = 1;
	private static final int ModifiedTime = 2;
	private static final int Orientation = 4;
}
