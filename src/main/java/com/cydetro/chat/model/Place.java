/*
 * Describes one place parsed from a result object: its name, a position nested under
 * geometry.location, a place id and a vicinity text. Values arrive only through fromJson or the
 * setters, and this class writes no JSON of its own.
 */
package com.cydetro.chat.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Place extends BaseModel implements Serializable {
    private String name;
    private Double lng;
    private Double lat;
    private String placeId; 
    private String vicinity;

    public final String getName() {
        return name;
    }

    public final void setLng(Double lng) {
        this.lng = lng;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final void fromJson(JSONObject json)  {
        try {
            if (json.has("name")) {
                this.name = json.getString("name");
            }

            if (json.has("geometry")) {
                // If geometry is present but not an object, the exception ends parsing, so
                // place_id and vicinity are not read.
                JSONObject geometryJson = json.getJSONObject("geometry");

                if (geometryJson.has("location")) {
                    JSONObject locationJson = geometryJson.getJSONObject("location");

                    if (locationJson.has("lng")) {
                        this.lng = locationJson.getDouble("lng");
                    }

                    if (locationJson.has("lat")) {
                        this.lat = locationJson.getDouble("lat");
                    }
                }
            }

            if (json.has("place_id")) {
                this.placeId = json.getString("place_id");
            }

            if (json.has("vicinity")) {
                this.vicinity = json.getString("vicinity");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
 
    public final Double getLng() {
        return lng;
    }

    public final void setLat(Double lat) {
        this.lat = lat;
    }

    public final void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public final Double getLat() {
        return lat;
    }
 
    public final void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }
 
    public final String getPlaceId() {
        return placeId;
    }

    public final String getVicinity() {
        return vicinity;
    }
}
