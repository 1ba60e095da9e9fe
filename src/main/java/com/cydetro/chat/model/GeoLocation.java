/*
 * Holds a place description (title texts, address, administrative areas, accuracy, image, url,
 * timestamps and coordinates) as a BaseModel with plain setters and getters, and turns a location
 * subset of it into JSON through toJson2. Only longitude, latitude, country, city and state reach
 * that JSON, while the other fields stay in memory. No parsing method is defined here, so values
 * arrive through the setters.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoLocation extends BaseModel  {
    protected String title;
    protected String subtitle;
    protected String detail;
    protected String address;

    protected String country;
    protected String state;
    protected String city;
    protected Integer accuracy;

    protected ImageInfo image;
    protected String url;

    protected UserProfile addressInfo;

    protected Long createTime;
    protected Long updateTime;
    /**
     * The coordinates are boxed, so null means not set, and toJson2 relies on that to leave them
     * out.
     */
    protected Double longitude;
    protected Double latitude;

    public final void setAddressInfo(UserProfile addressInfo) {
        this.addressInfo = addressInfo;
    }

    public final void setImage(ImageInfo image) {
        this.image = image;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
 
    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getSubtitle() {
        return subtitle;
    }
 
    public final String getAddress() {
        return address;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getDetail() {
        return detail;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
 
    public final Integer getAccuracy() {
        return accuracy;
    }

    public final void setCountry(String country) {
        this.country = country;
    }
  
    public final Long getCreateTime() {
        return createTime;
    }
 
    public final void setState(String state) {
        this.state = state;
    }

    public final ImageInfo getImage() {
        return image;
    }

    public final String getUrl() {
        return url;
    }

    public final UserProfile getAddressInfo() {
        return addressInfo;
    }

    public final Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Builds a new object on each call and adds a key only for a non-null field, so an instance
     * with only coordinates set yields just two keys, e.g. {"longitude":16.4,"lagitude":48.2}.
     */
    public final JSONObject toJson2(){
        JSONObject json = new JSONObject();
        try {
            if(this.longitude != null) {
                json.put("longitude", this.longitude);
            }

            if(this.latitude != null) {
                // The latitude is stored under the key spelled "lagitude", so any reader of this
                // JSON must look up that exact key.
                json.put("lagitude", this.latitude);
            }

            if(this.country != null) {
                json.put("country", this.country);
            }

            if(this.city != null) {
                json.put("city", this.city);
            }

            if(this.state != null) {
                json.put("state", this.state);
            }
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the partly filled object is still
            // returned, holding whatever keys were added before it.
            e.printStackTrace();
        }
        return json;
    }
}
