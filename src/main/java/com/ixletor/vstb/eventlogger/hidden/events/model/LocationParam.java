/*
 * A mutable holder of location fields, filled one setter at a time; only the country can be read
 * back here.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * Where the device is, and where that was learnt from, for event payloads. Coordinates stay null
 * until set.
 */
public class LocationParam {

    private String source;
    private String country;
    private String territory;
    private String city;
    private Double latitude;
    private Double longitude;

    public LocationParam() {
    }

    /**
     * Stores the constant's name rather than the enum, so clientSpecified is kept as the text
     * "clientSpecified"; a null source throws NullPointerException from name().
     */
    public void setSource(LocationSource source) {
        this.source = source.name();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The double is boxed into the Double field, so once set the coordinate can't return to null;
     * no range check is made.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Constant names are lower camel case, and that spelling is the text setSource stores.
     */
    public enum LocationSource {
        clientSpecified,
        deviceGPS,
        none,
        unknown
    }
}
