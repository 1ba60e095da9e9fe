/*
 * Stores chat messages of several kinds in one row shape and rebuilds the matching message
 * subclass on read. copyFrom takes a Message2 and keeps its content as the JSONObject from
 * toContentJson. toContentValues writes the fields, with CONTENT as JSON text, and readFromCursor
 * parses that text back. toMessage picks a Message2 subclass from the TYPE string and hands it the
 * content and the other columns. setCtime, setReadTime and setServerId let a caller change those
 * fields after loading and before writing again.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;

import com.cydetro.chat.model.ArticleMessage;
import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.model.GroupAuthMessage;
import com.cydetro.chat.model.GroupInviteMessage;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.model.LocationMessage;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.model.NoticeMessage;
import com.cydetro.chat.model.StickerMessage;
import com.cydetro.chat.model.TextMessage;
import com.cydetro.chat.model.VideoMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDao extends DaoEntity {

    /**
     * Chat group id, stored in SID.
     */
    private String sid;

    private String type;

    private Long ctime;

    private String uid;

    private String terminal;

    private Double latitude;

    private Double longitude;

    private Long readTime;

    private String serverId;

    /**
     * Stored in MESSAGETYPE and carried in Message2 as its snap type.
     */
    private Integer messageType;

    /**
     * Kept parsed in memory; it is written as its toString text and parsed back in readFromCursor.
     */
    private JSONObject content;

    public MessageDao() {
        super();
    }

    @Override
    public final String getTableName() {
        return "ID";
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        // SID, TYPE, UID, TERMINAL and SERVERID are read without an isNull check. The numeric
        // columns are checked, so a NULL there leaves the field null rather than storing a
        // default.
        sid = cursor.getString(cursor.getColumnIndex("SID"));
        if (!cursor.isNull(cursor.getColumnIndex("CTIME"))) {
            ctime = cursor.getLong(cursor.getColumnIndex("CTIME"));
        }
        String text = cursor.getString(cursor.getColumnIndex("CONTENT"));
        // Invalid JSON in CONTENT prints the error and leaves content unchanged. The remaining
        // columns are still read.
        if (text != null) {
            try {
                content = new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        type = cursor.getString(cursor.getColumnIndex("TYPE"));
        uid = cursor.getString(cursor.getColumnIndex("UID"));
        terminal = cursor.getString(cursor.getColumnIndex("TERMINAL"));
        if (!cursor.isNull(cursor.getColumnIndex("LA"))) {
            latitude = cursor.getDouble(cursor.getColumnIndex("LA"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("LO"))) {
            longitude = cursor.getDouble(cursor.getColumnIndex("LO"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("READTIME"))) {
            readTime = cursor.getLong(cursor.getColumnIndex("READTIME"));
        }
        serverId = cursor.getString(cursor.getColumnIndex("SERVERID"));
        if (!cursor.isNull(cursor.getColumnIndex("MESSAGETYPE"))) {
            messageType = cursor.getInt(cursor.getColumnIndex("MESSAGETYPE"));
        }

    }

    public final void copyFrom(Message2 msg) {
        setId(msg.getId());
        sid = msg.getChatGroupId();
        ctime = msg.getCreateTime();
        type = msg.getContentType();
        content = msg.toContentJson();
        uid = msg.getUserId();
        terminal = msg.getTerminal();
        latitude = msg.getLatitude();
        longitude = msg.getLongitude();
        readTime = msg.getReadTime();
        serverId = msg.getServerId();
        messageType = msg.getSnapType();
    }

    public final void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    @Override
    public final String getName() {
        return "CONTENT";
    }

    public final void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();

        if (content != null) {
            values.put("CONTENT", content.toString());
        }
        if (type != null) {
            values.put("TYPE", type);
        }
        if (ctime != null) {
            values.put("CTIME", ctime);
        }

        if (uid != null) {
            values.put("UID", uid);
        }

        if (sid != null) {
            values.put("SID", sid);
        }

        if (terminal != null) {
            values.put("TERMINAL", terminal);
        }
        if (latitude != null) {
            values.put("LA", latitude);
        }
        if (longitude != null) {
            values.put("LO", longitude);
        }

        if (readTime != null) {
            values.put("READTIME", readTime);
        }

        if (serverId != null) {
            values.put("SERVERID", serverId);
        }

        if (messageType != null) {
            values.put("MESSAGETYPE", messageType);
        }
        return values;
    }

    /**
     * type must be set before this call, since a method is called on it directly. The match
     * ignores case, so a stored Image or IMAGE yields an ImageMessage. Any type outside the ten
     * listed returns null before the other fields are used.
     */
    public final Message2 toMessage() {
        Message2 msg;
        if (type.equalsIgnoreCase("image")) {
            msg = new ImageMessage();
        } else if (type.equalsIgnoreCase("video")) {
            msg = new VideoMessage();
        } else if (type.equalsIgnoreCase("location")) {
            msg = new LocationMessage();
        } else if (type.equalsIgnoreCase("text")) {
            msg = new TextMessage();
        } else if (type.equalsIgnoreCase("sticker")) {
            msg = new StickerMessage();
        } else if (type.equalsIgnoreCase("audio")) {
            msg = new AudioMessage();
        } else if (type.equalsIgnoreCase("notice")) {
            msg = new NoticeMessage();
        } else if (type.equalsIgnoreCase("groupinvite")) {
            msg = new GroupInviteMessage();
        } else if (type.equalsIgnoreCase("groupauth")) {
            msg = new GroupAuthMessage();
        } else if (type.equalsIgnoreCase("article")) {
            msg = new ArticleMessage();
        } else {
            return null;
        }
        msg.setId(getId());
        // parseContent runs before the column setters, so for any field both of them touch, the
        // column value is the one kept.
        msg.parseContent(content);
        msg.setContentType(type);
        msg.setCreateTime(ctime);
        msg.setUserId(uid);
        msg.setLatitude(latitude);
        msg.setLongitude(longitude);
        msg.setChatGroupId(sid);
        msg.setTerminal(terminal);

        msg.setServerId(serverId);
        msg.setReadTime(readTime);
        msg.setSnapType(messageType);
        return msg;
    }
}
