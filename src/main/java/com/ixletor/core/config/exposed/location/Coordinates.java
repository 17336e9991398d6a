package com.ixletor.core.config.exposed.location;

import android.location.Location;

/**
 * A location fix, linked to the reverse geo location made from it.
 */
public class Coordinates {
    private final Location mLocation;
    private ReverseGeoLocation mReverseGeoLocation;

    public Coordinates(Location location) {
        mLocation = location;
    }

    public Location getRawLocation() {
        return mLocation;
    }

    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation.getLongitude();
    }

    public long getTimestamp() {
        return mLocation.getTime();
    }

    /**
     * @return how long ago the fix was taken, in milliseconds.
     */
    public long getLocationAge() {
        return System.currentTimeMillis() - getTimestamp();
    }

    public ReverseGeoLocation getReverseGeoLocation() {
        return mReverseGeoLocation;
    }

    public void setReverseGeoLocation(ReverseGeoLocation reverseGeoLocation) {
        mReverseGeoLocation = reverseGeoLocation;
    }
}
