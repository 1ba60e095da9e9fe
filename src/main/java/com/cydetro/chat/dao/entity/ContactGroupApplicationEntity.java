/*
 * Stores a NearbyUser in a contact-group application row and rebuilds one from it. Most NearbyUser
 * properties sit in columns named for something else: the user id is in APPLICATIONREASON, the
 * nickname in CONTACTGROUPID, the remark in USERID, the type in STATUS, the city in
 * RESOLVEDBYUSERID, the settings in RESOLVEDTYPE and the tag in DESPJSON. fromApplication and
 * toApplication must therefore stay paired with each other and with readFromCursor and
 * toContentValues. The id uses the inherited setId and getId.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;
import com.cydetro.chat.model.NearbyUser;

/**
 * <联系人组申请通知>.
 */
public class ContactGroupApplicationEntity extends DaoEntity
{
    /**
     * Holds the NearbyUser user id, not a reason text; see fromApplication.
     */
    private String applicationReason;
    /**
     * Holds the NearbyUser nickname.
     */
    private String contactGroupId;
    private Long applicationTime;
    /**
     * Holds the NearbyUser remark.
     */
    private String userId;
    /**
     * Holds the NearbyUser type.
     */
    private Integer status;
    /**
     * Holds the NearbyUser city.
     */
    private String resolvedByUserId;
    /**
     * Holds the NearbyUser settings value.
     */
    private Integer resolvedType;
    private Double latitude;
    /**
     * Holds the NearbyUser tag; it is protected, unlike the other fields, so subclasses can read
     * it.
     */
    protected String despJson;
    private Double longitude;
    private Long locTime;

    @Override
    public final String getTableName()
    {
        return "ID";
    }

    @Override
    public final void readFromCursor(final Cursor cursor)
    {
        // Inherited columns are read first; the rest of the method only fills this class's fields.
        super.readFromCursor(cursor);
        // Every column is guarded by isNull, so a NULL column leaves its field untouched, and the
        // field keeps any earlier value if the entity is reused.
        if (!cursor.isNull(cursor.getColumnIndex("APPLICATIONREASON")))
        {
            this.applicationReason = cursor.getString(cursor
                    .getColumnIndex("APPLICATIONREASON"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("CONTACTGROUPID")))
        {
            this.contactGroupId = cursor.getString(cursor
                    .getColumnIndex("CONTACTGROUPID"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("APPLICATIONTIME")))
        {
            this.applicationTime = cursor.getLong(cursor
                    .getColumnIndex("APPLICATIONTIME"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("USERID")))
        {
            this.userId = cursor.getString(cursor.getColumnIndex("USERID"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("STATUS")))
        {
            this.status = cursor.getInt(cursor.getColumnIndex("STATUS"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("RESOLVEDBYUSERID")))
        {
            this.resolvedByUserId = cursor.getString(cursor
                    .getColumnIndex("RESOLVEDBYUSERID"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("RESOLVEDTYPE")))
        {
            this.resolvedType = cursor.getInt(cursor.getColumnIndex("RESOLVEDTYPE"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("DESPJSON")))
        {
            this.despJson = cursor.getString(cursor.getColumnIndex("DESPJSON"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("LATITUDE")))
        {
            this.latitude = cursor.getDouble(cursor.getColumnIndex("LATITUDE"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("LONGITUDE")))
        {
            this.longitude = cursor.getDouble(cursor.getColumnIndex("LONGITUDE"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("LOCTIME")))
        {
            this.locTime = cursor.getLong(cursor.getColumnIndex("LOCTIME"));
        }
    }

    /**
     * The id goes to the base class through setId; the other properties go to the renamed fields,
     * which toContentValues then writes under their column names.
     */
    public final void fromApplication(final NearbyUser user)
    {
        setId(user.getId());
        this.applicationReason = user.getUserId();
        this.contactGroupId = user.getNickName();
        this.applicationTime = user.getJoinTime();
        this.userId = user.getRemark();
        this.status = user.getType();
        this.resolvedByUserId = user.getCity();
        this.resolvedType = user.getSettings();
        this.despJson = user.getTag();
        this.latitude = user.getLongitude();
        this.longitude = user.getLatitude();
        this.locTime = user.getLocTime();
    }

    @Override
    public final String getName()
    {
        return "APPLICATIONREASON";
    }

    @Override
    public final ContentValues toContentValues()
    {

        // Only non-null fields are added, so an entity filled from a partial NearbyUser writes
        // only the columns it has.
        ContentValues values = super.toContentValues();
        if (this.applicationReason != null)
        {
            values.put("APPLICATIONREASON", this.applicationReason);
        }
        if (this.contactGroupId != null)
        {
            values.put("CONTACTGROUPID", this.contactGroupId);
        }

        if (this.applicationTime != null)
        {
            values.put("APPLICATIONTIME", this.applicationTime);
        }

        if (this.userId != null)
        {
            values.put("USERID", this.userId);
        }

        if (this.status != null)
        {
            values.put("STATUS", this.status);
        }

        if (this.resolvedByUserId != null)
        {
            values.put("RESOLVEDBYUSERID", this.resolvedByUserId);
        }

        if (this.resolvedType != null)
        {
            values.put("RESOLVEDTYPE", this.resolvedType);
        }

        if (this.despJson != null)
        {
            values.put("DESPJSON", this.despJson);
        }

        if (this.latitude != null)
        {
            values.put("LATITUDE", this.latitude);
        }

        if (this.longitude != null)
        {
            values.put("LONGITUDE", this.longitude);
        }

        if (this.locTime != null)
        {
            values.put("LOCTIME", this.locTime);
        }

        return values;
    }

    /**
     * Builds a new NearbyUser using the same pairing as fromApplication in reverse. For example, a
     * row with APPLICATIONREASON u1, CONTACTGROUPID Ann and STATUS 2 gives a user with userId u1,
     * nickName Ann and type 2.
     */
    public final NearbyUser toApplication()
    {
        NearbyUser user = new NearbyUser();

        user.setId(getId());
        user.setUserId(this.applicationReason);
        user.setJoinTime(this.applicationTime);
        user.setNickName(this.contactGroupId);
        user.setTag(this.despJson);
        user.setCity(this.resolvedByUserId);
        user.setSettings(this.resolvedType);
        user.setType(this.status);
        user.setRemark(this.userId);
        user.setLongitude(this.latitude);
        user.setLatitude(this.longitude);
        user.setLocTime(this.locTime);

        return user;
    }
}
