/*
 * Maps a comment notice between a database row and a CommentItem model. readFromCursor or
 * fromComment fill the fields, and toContentValues or toComment read them back out, so a row can
 * become a CommentItem and a CommentItem can become a row. The super calls handle the inherited
 * DaoEntity state before this class touches its own columns. The id is kept in id2 through the
 * overridden setId and getId, not in the base class.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;
import com.cydetro.chat.model.CommentItem;

public class CommentNoticeEntity extends DaoEntity {

    /**
     * Row key, written to and read from the ID column; setId and getId use this field.
     */
    private String id2;
    private String userId;
    private String comment;
    /**
     * Boxed so that null means "not set"; toContentValues leaves null fields out of the row.
     */
    private Long commentTime;
    private Long commentDeleteTime;
    private String momentId;
    private String momentTrId;

    @Override
    public final String getTableName() {
        return "ID";
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        // Base columns are read first; without this call the inherited state would stay unset.
        super.readFromCursor(cursor);
        this.id2 = cursor.getString(cursor.getColumnIndex("ID"));
        // Nullable columns are checked with isNull, so a NULL leaves the field as it was instead
        // of taking a value read from NULL.
        if (!cursor.isNull(cursor.getColumnIndex("USERID"))) {
            this.userId = cursor.getString(cursor.getColumnIndex("USERID"));
        }
        this.comment = cursor.getString(cursor.getColumnIndex("COMMENT"));
        this.commentTime = cursor.getLong(cursor.getColumnIndex("COMMENTTiME"));
        if (!cursor.isNull(cursor.getColumnIndex("COMMENTDELETETIME"))) {
            this.commentDeleteTime = cursor
                    .getLong(cursor.getColumnIndex("COMMENTDELETETIME"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("MOMENTID"))) {
            this.momentId = cursor.getString(cursor.getColumnIndex("MOMENTID"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("MOMENTTRID"))) {
            this.momentTrId = cursor.getString(cursor.getColumnIndex("MOMENTTRID"));
        }
    }

    /**
     * Copies each model property onto one field; replyTo goes to userId, editTime to
     * commentDeleteTime and targetName to momentTrId.
     */
    public final void fromComment(CommentItem comment) {
        this.id2 = comment.getId();
        this.userId = comment.getReplyTo();
        this.comment = comment.getComment();
        this.commentTime = comment.getTime();
        this.commentDeleteTime = comment.getEditTime();
        this.momentId = comment.getMomentId();
        this.momentTrId = comment.getTargetName();
    }

    @Override
    public final void setId(String id) {
        this.id2 = id;
    }

    @Override
    public final String getName() {
        return "COMMENT";
    }

    @Override
    public final ContentValues toContentValues() {
        // Starts from the base values and adds only the non-null fields, so when these values are
        // used for an update, the columns left out keep their stored data.
        ContentValues values = super.toContentValues();
        if (this.id2 != null) {
            values.put("ID", this.id2);
        }
        if (this.userId != null) {
            values.put("USERID", this.userId);
        }
        if (this.comment != null) {
            values.put("COMMENT", this.comment);
        }
        if (this.commentTime != null) {
            values.put("COMMENTTiME", this.commentTime);
        }
        if (this.commentDeleteTime != null) {
            values.put("COMMENTDELETETIME", this.commentDeleteTime);
        }
        if (this.momentId != null) {
            values.put("MOMENTID", this.momentId);
        }
        if (this.momentTrId != null) {
            values.put("MOMENTTRID", this.momentTrId);
        }
        return values;
    }

    @Override
    public final String getId() {
        return id2;
    }

    /**
     * Reverses fromComment field for field, so calling fromComment and then toComment yields the
     * same seven values on a new CommentItem.
     */
    public final CommentItem toComment() {
        CommentItem result = new CommentItem();
        result.setId(this.id2);
        result.setReplyTo(this.userId);
        result.setComment(this.comment);
        result.setTime(this.commentTime);
        result.setEditTime(this.commentDeleteTime);
        result.setMomentId(this.momentId);
        result.setTargetName(this.momentTrId);
        return result;
    }
}
