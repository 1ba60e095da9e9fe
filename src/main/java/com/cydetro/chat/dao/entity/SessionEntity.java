/*
 * Converts a chat session between a SESSION row and a ChatSession model. readFromCursor and
 * fromSession fill the fields, and toContentValues and toSession read them out. The icon is stored
 * as its toString text, the participant ids as one comma-joined string, and the session category
 * under a category key in the inherited reserved JSON object. Two model properties sit in columns
 * named for other things: the mute flag in CHATMESSAGETYPE and the draft in LATESTMESSAGEID, so
 * all four methods must keep the same pairing.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;
import com.cydetro.chat.model.ChatSession;
import com.cydetro.chat.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEntity extends DaoEntity
{

    private String title;
    /**
     * Held as an ImageInfo here; toContentValues writes icon.toString(), and readFromCursor parses
     * that text back with fromJson.
     */
    private ImageInfo icon;
    private Integer type;
    private String userId;
    private Long createTime;
    private Long updateTime;
    private Integer unread;
    /**
     * Kept as one comma-joined string in PATICIPANTIDS; an empty array is not written, and an
     * empty or NULL column reads back as null.
     */
    private String[] participantIds;
    private String latestMessage;
    private String latestMessageType;
    private Long latestMessageTime;
    private String latestMessageUserId;
    private Double latestMessageLatitude;
    private Double latestMessageLongitude;
    private Long earliestUnreadTime;
    /**
     * Holds the session mute flag, not a message type.
     */
    private Integer chatMessageType;
    /**
     * Holds the session draft, not a message id.
     */
    private String latestMessageId;

    @Override
    public final String getTableName()
    {
        return "ID";
    }

    @Override
    public final void readFromCursor(final Cursor cursor)
    {
        // Inherited columns are read first, before this class's own columns.
        super.readFromCursor(cursor);

        this.title = cursor.getString(cursor.getColumnIndex("TITLE"));

        // ICON holds the icon's JSON text, as toContentValues writes it.
        String iconStr = cursor.getString(cursor.getColumnIndex("ICON"));
        if (iconStr != null)
        {
            // If the text does not parse, the exception is only printed and the rest of the row is
            // still read; icon is assigned only after the JSON object is built.
            try
            {
                JSONObject iconJson = new JSONObject(iconStr);
                this.icon = new ImageInfo();
                this.icon.fromJson(iconJson);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        if (!cursor.isNull(cursor.getColumnIndex("TYPE")))
        {
            this.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
        }

        this.userId = cursor.getString(cursor.getColumnIndex("UID"));

        if (!cursor.isNull(cursor.getColumnIndex("CREATETIME")))
        {
            this.createTime = cursor.getLong(cursor.getColumnIndex("CREATETIME"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("UPDATETIME")))
        {
            this.updateTime = cursor.getLong(cursor.getColumnIndex("UPDATETIME"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("UNREAD")))
        {
            this.unread = cursor.getInt(cursor.getColumnIndex("UNREAD"));
        }

        String participantIdsStr = cursor
                .getString(cursor.getColumnIndex("PATICIPANTIDS"));
        // A null or empty column leaves participantIds as it was. Otherwise split returns one id
        // per comma-separated part: "a,b,c" gives three ids.
        if (participantIdsStr != null && participantIdsStr.length() > 0)
        {
            this.participantIds = participantIdsStr.split(",");
        }

        this.latestMessage = cursor
                .getString(cursor.getColumnIndex("LATESTMESSAGE"));

        this.latestMessageType = cursor.getString(cursor
                .getColumnIndex("LATESTMESSAGETYPE"));

        if (!cursor.isNull(cursor.getColumnIndex("LATESTMESSAGETIME")))
        {
            this.latestMessageTime = cursor.getLong(cursor
                    .getColumnIndex("LATESTMESSAGETIME"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("EARLIESTUNREADTIME")))
        {
            this.earliestUnreadTime = cursor.getLong(cursor
                    .getColumnIndex("EARLIESTUNREADTIME"));
        }

        this.latestMessageUserId = cursor.getString(cursor
                .getColumnIndex("LATESTMESSAGEUID"));

        if (!cursor.isNull(cursor.getColumnIndex("LATESTMESSAGELATITUDE")))
        {
            this.latestMessageLatitude = cursor.getDouble(cursor
                    .getColumnIndex("LATESTMESSAGELATITUDE"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("LATESTMESSAGELONGITUDE")))
        {
            this.latestMessageLongitude = cursor.getDouble(cursor
                    .getColumnIndex("LATESTMESSAGELONGITUDE"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("CHATMESSAGETYPE")))
        {
            this.chatMessageType = cursor.getInt(cursor
                    .getColumnIndex("CHATMESSAGETYPE"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("LATESTMESSAGEID")))
        {
            this.latestMessageId = cursor
                    .getString(cursor.getColumnIndex("LATESTMESSAGEID"));
        }

    }

    /**
     * Copies every model property; the mute flag goes to chatMessageType and the draft to
     * latestMessageId.
     */
    public final void fromSession(ChatSession session)
    {
        // The id is stored in the base class, not in a field here.
        setId(session.getId());

        this.title = session.getTitle();
        this.icon = session.getIcons();
        this.type = session.getType();
        this.userId = session.getUserId();
        this.createTime = session.getCreateTime();
        this.updateTime = session.getUpdateTime();
        this.unread = session.getUnread();
        this.participantIds = session.getParticipantIds();
        this.latestMessage = session.getLatestMessage();
        this.latestMessageType = session.getLatestMessageType();
        this.latestMessageTime = session.getLatestMessageTime();
        this.latestMessageUserId = session.getLatestMessageUserId();
        this.latestMessageLatitude = session.getLatitude();
        this.latestMessageLongitude = session.getLongitude();
        this.earliestUnreadTime = session.getEarliestUnreadTime();
        this.chatMessageType = session.getMuteFlag();
        this.latestMessageId = session.getDraft();
        // The say-hi category has no column of its own; it is kept in RESERVED.
        if (session.getSessionCategory() != null)
        {
            try
            {
                // The category goes under the key "category" in a new JSON object, which replaces
                // any reserved object already held; a null category leaves reserved as it was.
                this.reserved = new JSONObject().put("category", session.getSessionCategory());
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final String getName()
    {
        return "TITLE";
    }

    @Override
    public final ContentValues toContentValues()
    {
        // Adds only non-null fields on top of the base values, so columns left out are not
        // overwritten when these values are used for an update.
        ContentValues values = super.toContentValues();
        if (this.title != null)
        {
            values.put("TITLE", this.title);
        }

        if (this.icon != null)
        {
            values.put("ICON", icon.toString());
        }

        if (this.type != null)
        {
            values.put("TYPE", this.type);
        }

        if (this.userId != null)
        {
            values.put("UID", this.userId);
        }

        if (this.createTime != null)
        {
            values.put("CREATETIME", this.createTime);
        }

        if (this.updateTime != null)
        {
            values.put("UPDATETIME", this.updateTime);
        }

        // Each id is appended with a trailing comma, and the last character is then cut: [a, b]
        // gives "a,b,", which becomes "a,b". The length check keeps substring from running on an
        // empty builder, where sb.length() - 1 would be -1.
        if (this.participantIds != null && this.participantIds.length > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (String id : this.participantIds)
            {
                sb.append(id).append(",");
            }
            String participantIdsStr = sb.substring(0, sb.length() - 1);
            values.put("PATICIPANTIDS", participantIdsStr);
        }

        if (this.latestMessage != null)
        {
            values.put("LATESTMESSAGE", this.latestMessage);
        }

        if (this.latestMessageType != null)
        {
            values.put("LATESTMESSAGETYPE", this.latestMessageType);
        }

        if (this.latestMessageTime != null)
        {
            values.put("LATESTMESSAGETIME", this.latestMessageTime);
        }

        if (this.latestMessageUserId != null)
        {
            values.put("LATESTMESSAGEUID", this.latestMessageUserId);
        }

        if (this.latestMessageLatitude != null)
        {
            values.put("LATESTMESSAGELATITUDE", this.latestMessageLatitude);
        }

        if (this.latestMessageLongitude != null)
        {
            values.put("LATESTMESSAGELONGITUDE", this.latestMessageLongitude);
        }

        if (this.earliestUnreadTime != null)
        {
            values.put("EARLIESTUNREADTIME", this.earliestUnreadTime);
        }
        if (this.unread != null)
        {
            values.put("UNREAD", this.unread);
        }

        if (this.chatMessageType != null)
        {
            values.put("CHATMESSAGETYPE", this.chatMessageType);
        }

        if (this.latestMessageId != null)
        {
            values.put("LATESTMESSAGEID", this.latestMessageId);
        }

        return values;
    }

    /**
     * Builds a new ChatSession from the fields, reversing the pairing used in fromSession.
     */
    public final ChatSession toSession()
    {
        ChatSession result = new ChatSession();
        result.setId(getId());
        result.setCreateTime(this.createTime);
        result.setEarliestUnreadTime(this.earliestUnreadTime);
        result.setIcons(this.icon);
        result.setLatestMessage(this.latestMessage);
        result.setLatitude(this.latestMessageLatitude);
        result.setLongitude(this.latestMessageLongitude);
        result.setLatestMessageTime(this.latestMessageTime);
        result.setLatestMessageType(this.latestMessageType);
        result.setLatestMessageUserId(this.latestMessageUserId);
        result.setParticipantIds(this.participantIds);
        result.setTitle(this.title);
        result.setType(this.type);
        result.setUnread(this.unread);
        result.setUpdateTime(this.updateTime);
        result.setUserId(this.userId);
        result.setMuteFlag(chatMessageType);
        result.setDraft(latestMessageId);
        // has() guards the lookup, so a reserved object with no category leaves the session
        // category unset instead of taking optInt's default of 0.
        if (this.reserved != null && this.reserved.has("category"))
        {
            result.setSessionCategory(Integer.valueOf(this.reserved.optInt("category")));
        }

        return result;
    }

    /**
     * Returns the boxed value, which is null when the column was NULL or the model had none.
     */
    public final Integer getType()
    {
        return type;
    }

    public final Integer getUnread()
    {
        return unread;
    }

}
