package com.cydetro.chat.activity.createGroup;

/**
 * One row of the place lists shown while choosing a group's place: the place's fields and
 * whether it is the place chosen before.
 */
public final class LocationViewModel {

    private final String name;
    private final Double lng;
    private final Double lat;
    private final String placeId;
    private final String vicinity;
    private final boolean selected;

    public LocationViewModel(String name, Double lng, Double lat, String placeId, String vicinity,
            boolean selected) {
        this.name = name;
        this.lng = lng;
        this.lat = lat;
        this.placeId = placeId;
        this.vicinity = vicinity;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public Double getLng() {
        return lng;
    }

    public Double getLat() {
        return lat;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getVicinity() {
        return vicinity;
    }

    public boolean isSelected() {
        return selected;
    }
}
