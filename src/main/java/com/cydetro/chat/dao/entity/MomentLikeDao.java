/*
 * Stores one moment like, carried in memory as a FileInfo, in a row and reads it back. The four
 * FileInfo fields map to the like's columns: file name to ID, MIME type to MOMENTID, URL to
 * MOMENTTRID and file size to TIMELIKE.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;

import com.cydetro.chat.model.FileInfo;

public class MomentLikeDao extends DaoEntity {

    private String likeId;

    private String momentId;

    private String momentTrId;

    private Long timeLike;

    public MomentLikeDao() {
        super();
    }

    @Override
    public final String getTableName() {
        return "ID";
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        // ID is read into likeId after the base class has read its own columns.
        likeId = cursor.getString(cursor.getColumnIndex("ID"));
        momentId = cursor.getString(cursor.getColumnIndex("MOMENTID"));
        momentTrId = cursor.getString(cursor.getColumnIndex("MOMENTTRID"));
        timeLike = cursor.getLong(cursor.getColumnIndex("TIMELIKE"));
    }

    /**
     * Unlike the other entities, this makes no setId call. Only likeId, which is written to the ID
     * column, comes from the FileInfo.
     */
    public final void copyFrom(FileInfo fi) {
        likeId = fi.getFileName();
        momentId = fi.getMimeType();
        momentTrId = fi.getUrl();
        timeLike = fi.getFileSize();
    }

    @Override
    public final String getName() {
        return "MOMENTID";
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        // likeId is put after the base values, so if the base class also set an ID key, this value
        // replaces it.
        if (likeId != null) {
            values.put("ID", likeId);
        }
        if (momentId != null) {
            values.put("MOMENTID", momentId);
        }
        if (momentTrId != null) {
            values.put("MOMENTTRID", momentTrId);
        }

        if (timeLike != null) {
            values.put("TIMELIKE", timeLike);
        }
        return values;
    }

    public final FileInfo toLike() {
        FileInfo fi = new FileInfo();
        fi.setFileName(likeId);
        fi.setMimeType(momentId);
        fi.setUrl(momentTrId);
        fi.setFileSize(timeLike);
        return fi;
    }

}
