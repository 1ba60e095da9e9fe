package com.cydetro.chat.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's media store as the tests hold it: picture files written to disk, one row each
 * (path, type, id, dates, name), answered for any projection and filtered by the MIME types asked.
 */
public final class MediaStoreRows extends ContentProvider {
    static final List<Object[]> ROWS = new ArrayList<>();
    /** Paths the platform had scanned, by the number in their content address. */
    static final List<String> SCANNED = new ArrayList<>();
    static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DISPLAY_NAME};

    /** Mounts the SD card, empties the store and answers queries on the "media" authority. */
    static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ROWS.clear();
        SCANNED.clear();
        Robolectric.buildContentProvider(MediaStoreRows.class).create(MediaStore.AUTHORITY);
    }

    /** Writes a w x h picture of one colour at dir/name and lists it; returns its path. */
    static String addPicture(File dir, String name, int w, int h, int color) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        long time = ROWS.size() + 1;
        ROWS.add(new Object[] {file.getAbsolutePath(), name.endsWith(".png") ? "image/png" : "image/jpeg",
                time, time, time, name});
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<String> types = args == null ? null : Arrays.asList(args);
        for (Object[] row : ROWS) {
            if (types != null && !types.contains(row[1])) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[Arrays.asList(COLUMNS).indexOf(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * A scan, which the platform asks for a camera's file:// output when the app targets below 30:
     * the file gets a content address, which opens it (the camera app writes through it).
     */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        SCANNED.add(arg);
        android.os.Bundle out = new android.os.Bundle();
        out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + (SCANNED.size() - 1)));
        return out;
    }

    @Override
    public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        return android.os.ParcelFileDescriptor.open(new File(SCANNED.get(Integer.parseInt(uri.getLastPathSegment()))),
                android.os.ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
