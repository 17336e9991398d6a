/*
 * Callbacks a location manager raises: status and authorization changes, geo authorization
 * changes, each location fix with its reverse geocode, update errors, and the background manager
 * starting or stopping.
 */
package com.ixletor.core.config.exposed.location;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Told of the location manager's state, authorization and location updates.
 */
public interface LocationManagerListener {

    void onStatusChanged(LocationManagerStatus status, LocationManagerAuthorization authorization);

    void onGeoAuthChanged(GeoAuthorizationStatus status);

    void onLocationUpdated(Coordinates coordinates, ReverseGeoLocation reverseGeoLocation);

    void onLocationUpdateError(ErrorInfo errorInfo);

    void onBackgroundLocationManagerStopped();

    void onBackgroundLocationManagerStarted();
}
