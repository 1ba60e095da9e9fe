/*
 * Describes an image and its thumbnail by resource ids and pixel sizes, and converts them to and
 * from a compact JSON object. fromJson and toJson share the short keys rid, trid, rw, rh, trw and
 * trh, so output that is read back gives the same fields. toString prints that same JSON text.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageInfo {
    private String resourceId;
    private String thumbnailResourceId;
    private Integer width;
    private Integer height;
    private Integer thumbnailWidth;
    private Integer thumbnailHeight;

    public final void setWidth(Integer width) {
        this.width = width;
    }

    public final void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Only keys present in the object overwrite fields, and absent keys keep their current values,
     * so one instance can be filled from several partial objects.
     */
    public final void fromJson(JSONObject json) {
        try {

            if (json.has("rid")) {
                this.resourceId = (String) json.get("rid");
            }

            if (json.has("trid")) {
                this.thumbnailResourceId = (String) json.get("trid");
            }

            if (json.has("rw")) {
                // Values are cast rather than converted: rw must already hold an Integer, and a
                // value of another type, such as a string or a Long, raises ClassCastException,
                // which the JSONException catch does not handle.
                this.width = (Integer) json.get("rw");
            }

            if (json.has("rh")) {
                this.height = (Integer) json.get("rh");
            }

            if (json.has("trw")) {
                this.thumbnailWidth = (Integer) json.get("trw");
            }

            if (json.has("trh")) {
                this.thumbnailHeight = (Integer) json.get("trh");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getResourceId() {
        return resourceId;
    }

    public final void setHeight(Integer height) {
        this.height = height;
    }

    public final void setThumbnailResourceId(String thumbnailResourceId) {
        this.thumbnailResourceId = thumbnailResourceId;
    }

    public final String getThumbnailResourceId() {
        return thumbnailResourceId;
    }

    public final void setThumbnailWidth(Integer thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public final Integer getWidth() {
        return width;
    }

    public final void setThumbnailHeight(Integer thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public final Integer getHeight() {
        return height;
    }

    /**
     * A null field leaves its key out, so an image with only rid "a1" and rw 320 becomes
     * {"rid":"a1","rw":320}.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (resourceId != null) {
                json.put("rid", this.resourceId);
            }

            if (thumbnailResourceId != null) {
                json.put("trid", this.thumbnailResourceId);
            }

            if (width != null) {
                json.put("rw", this.width);
            }

            if (height != null) {
                json.put("rh", this.height);
            }

            if (thumbnailWidth != null) {
                json.put("trw", this.thumbnailWidth);
            }

            if (thumbnailHeight != null) {
                json.put("trh", this.thumbnailHeight);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final String toString() {
        return this.toJson().toString();
    }
}
