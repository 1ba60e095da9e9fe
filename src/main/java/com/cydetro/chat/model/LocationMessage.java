/*
 * A chat message whose content is a shared map point: latitude, longitude, zoom level and address
 * travel inside the message's nested content object, next to the snap fields Message2 handles
 * there. Message2.fromJson calls parseContent with that object, and Message2.toJson nests the
 * result of toContentJson under content.
 */
package com.cydetro.chat.model;

import com.cydetro.chat.R;

import chat.format.TemplateResources;
import chat.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationMessage extends Message2 {
    private static final String TAG = LocationMessage.class.getSimpleName();

    /**
     * These hold the shared point and are separate from Message2's latitude and longitude, which
     * come from the top-level la and lo keys even though the content uses the same key names.
     */
    protected Double locationLatitude;
    protected Double locationLongitude;
    protected Integer zoom;
    protected String address;

    public LocationMessage() {
        super.setContentType("location");
    }

    public final void setLocationLatitude(Double latitude) {
        this.locationLatitude = latitude;
    }

    public final Double getLocationLatitude() {
        return locationLatitude;
    }

    public final void setLocationLongitude(Double longitude) {
        this.locationLongitude = longitude;
    }

    public final Double getLocationLongitude() {
        return locationLongitude;
    }

    public final void setZoom(Integer zoom) {
        this.zoom = zoom;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    @Override
    public final JSONObject toContentJson() {
        // Starts from the base content so the snap fields are kept; org.json drops a key whose
        // value is null, so unset fields are omitted.
        JSONObject json = super.toContentJson();

        try {
            json.put("la", this.locationLatitude);
            json.put("lo", this.locationLongitude);
            json.put("address", this.address);
            json.put("zoom", this.zoom);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json;
    }

    @Override
    public final void parseContent(JSONObject contentJson)  {
        super.parseContent(contentJson);

        try {

            // Each field is read only when present; a value that cannot be converted, such as a
            // non-numeric zoom, throws, is logged, and stops the keys after it.
            if (contentJson.has("la")) {
                this.locationLatitude = contentJson.getDouble("la");
            }

            if (contentJson.has("lo")) {
                this.locationLongitude = contentJson.getDouble("lo");
            }

            if (contentJson.has("address")) {
                this.address = contentJson.getString("address");
            }

            if (contentJson.has("zoom")) {
                this.zoom = contentJson.getInt("zoom");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Logger.error(
                    TAG, "Parse location message failed, " + e1.getMessage() + " json " + contentJson);
        }
    }

    @Override
    public final String[] getContentIds() {
        // Returns null rather than an empty array, so callers must check for null.
        return null;
    }

    @Override
    public final String getTitle() {
        return TemplateResources.getInstance().getContext().getResources().getString(R.string.message_title_23);
    }
}
