/*
 * Converts one stored row between Android database types and a GeoLocation model. readFromCursor
 * fills the private fields from a Cursor and copyFrom fills them from a GeoLocation.
 * toContentValues turns the same fields into ContentValues for writing, and toAccount builds a new
 * GeoLocation from them. ICON, USER and RESERVED are held as JSON text in the row and as objects
 * in memory, so both directions parse or serialize them. The fields are the only shared state: a
 * write is typically copyFrom then toContentValues, and a read is readFromCursor then toAccount.
 */
package com.cydetro.chat.dao.entity;

import android.content.ContentValues;
import android.database.Cursor;

import chat.dao.DaoEntity;

import com.cydetro.chat.model.GeoLocation;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDao extends DaoEntity {

    private String email;

    private String phone;

    private String missId;

    /**
     * Stored in the ICON column as the JSON text of ImageInfo.toJson. It stays as it was when the
     * column is NULL or its text does not parse as JSON.
     */
    private ImageInfo icon;

    private String displayName;

    private Integer gender;

    private Long birth;

    private String loginType;

    private Long logoutTime;

    /**
     * Kept as a UserProfile in memory and as JSON text in the USER column.
     */
    private UserProfile user;

    /**
     * Free-form JSON written whole to RESERVED. toAccount reads the longitude, lagitude, country,
     * city and state keys from it when they are present.
     */
    private JSONObject reserved;

    public AccountDao() {
        super();
    }

    @Override
    public final String getTableName() {
        return "ID";
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        // Each column is read only when it is not NULL. For a NULL column the field keeps its
        // current value, which is null on a fresh object, instead of picking up a default.
        if (!cursor.isNull(cursor.getColumnIndex("EMAIL"))) {
            email = cursor.getString(cursor.getColumnIndex("EMAIL"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("PHONE"))) {
            phone = cursor.getString(cursor.getColumnIndex("PHONE"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("MISSID"))) {
            missId = cursor.getString(cursor.getColumnIndex("MISSID"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("DISPLAYNAME"))) {
            displayName = cursor.getString(cursor.getColumnIndex("DISPLAYNAME"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("GENDER"))) {
            gender = cursor.getInt(cursor.getColumnIndex("GENDER"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("BIRTH"))) {
            birth = cursor.getLong(cursor.getColumnIndex("BIRTH"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("ICON"))) {
            // If the ICON text does not parse as JSON, the exception is printed and icon keeps its
            // earlier value. The remaining columns are still read.
            try {
                String text = cursor.getString(cursor.getColumnIndex("ICON"));
                JSONObject json = new JSONObject(text);
                icon = new ImageInfo();
                icon.fromJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!cursor.isNull(cursor.getColumnIndex("LOGINTYPE"))) {
            loginType = cursor.getString(cursor.getColumnIndex("LOGINTYPE"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("LOGOUTTIME"))) {
            logoutTime = cursor.getLong(cursor.getColumnIndex("LOGOUTTIME"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("USER"))) {
            try {
                String text = cursor.getString(cursor.getColumnIndex("USER"));
                JSONObject json = new JSONObject(text);
                // An existing UserProfile is reused and filled in place. A new one is created only
                // when none is set.
                if (user == null) {
                    user = new UserProfile();
                }
                user.fromJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!cursor.isNull(cursor.getColumnIndex("RESERVED"))) {
            try {
                String text = cursor.getString(cursor.getColumnIndex("RESERVED"));
                reserved = new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies GeoLocation fields by a fixed pairing: title to email, subtitle to phone, address to
     * missId, detail to displayName, accuracy to gender, createTime to birth, image to icon, url
     * to loginType, updateTime to logoutTime and addressInfo to user. toAccount applies the same
     * pairing in reverse.
     */
    public final void copyFrom(GeoLocation account) {
        setId(account.getId());
        email = account.getTitle();
        phone = account.getSubtitle();
        missId = account.getAddress();
        displayName = account.getDetail();
        gender = account.getAccuracy();
        birth = account.getCreateTime();
        icon = account.getImage();
        loginType = account.getUrl();
        logoutTime = account.getUpdateTime();
        user = account.getAddressInfo();
        // reserved takes whatever toJson2 returns, and toAccount later reads its location keys
        // from it.
        reserved = account.toJson2();
    }

    @Override
    public final String getName() {
        return "ACCOUNT1";
    }

    @Override
    public final ContentValues toContentValues() {
        // Null fields are left out rather than written as NULL, so the values hold only columns
        // that have data. ICON and USER go in as JSON text.
        ContentValues values = super.toContentValues();

        if (email != null) {
            values.put("EMAIL", email);
        }
        if (phone != null) {
            values.put("PHONE", phone);
        }
        if (missId != null) {
            values.put("MISSID", missId);
        }
        if (displayName != null) {
            values.put("DISPLAYNAME", displayName);
        }
        if (gender != null) {
            values.put("GENDER", gender);
        }
        if (birth != null) {
            values.put("BIRTH", birth);
        }
        if (icon != null) {
            JSONObject json = icon.toJson();
            values.put("ICON", json.toString());
        }
        if (loginType != null) {
            values.put("LOGINTYPE", loginType);
        }
        if (logoutTime != null) {
            values.put("LOGOUTTIME", logoutTime);
        }
        if (user != null) {
            JSONObject json = user.toJson();
            values.put("USER", json.toString());
        }
        if (reserved != null) {
            values.put("RESERVED", reserved.toString());
        }
        return values;
    }

    public final GeoLocation toAccount() {
        GeoLocation ac = new GeoLocation();
        ac.setId(getId());
        ac.setTitle(email);
        ac.setSubtitle(phone);
        ac.setAddress(missId);
        ac.setDetail(displayName);
        ac.setAccuracy(gender);
        ac.setCreateTime(birth);
        ac.setImage(icon);
        ac.setUrl(loginType);
        ac.setUpdateTime(logoutTime);
        ac.setAddressInfo(user);

        // The location extras come only from reserved, so when reserved is null they are never set
        // on the result.
        if (reserved != null) {
            // A wrong-typed value, for example a non-numeric longitude, throws JSONException and
            // skips the remaining keys. Setters that already ran stay applied to the result.
            try {
                if (reserved.has("longitude")) {
                    Double longitude = reserved.getDouble("longitude");
                    ac.setLongitude(longitude);
                }

                // Reads the key lagitude, exactly as spelled, into the latitude of the result.
                if (reserved.has("lagitude")) {
                    Double lagitude = reserved.getDouble("lagitude");
                    ac.setLatitude(lagitude);
                }
                if (reserved.has("country")) {
                    String country = reserved.getString("country");
                    ac.setCountry(country);
                }
                if (reserved.has("city")) {
                    String city = reserved.getString("city");
                    ac.setCity(city);
                }
                if (reserved.has("state")) {
                    String state = reserved.getString("state");
                    ac.setState(state);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ac;
    }
}
