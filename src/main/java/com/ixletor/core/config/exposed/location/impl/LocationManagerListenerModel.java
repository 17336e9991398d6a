/*
 * Implements each LocationManagerListener callback with an empty body, so a subclass overrides
 * only the events it needs and silently ignores the rest. Nothing is stored, so instances hold no
 * state between calls.
 */
package com.ixletor.core.config.exposed.location.impl;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.GeoAuthorizationStatus;
import com.ixletor.core.config.exposed.location.LocationManagerAuthorization;
import com.ixletor.core.config.exposed.location.LocationManagerListener;
import com.ixletor.core.config.exposed.location.LocationManagerStatus;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;

/**
 * Empty Impl so you can pick and chose which events to handle
 */
public class LocationManagerListenerModel implements LocationManagerListener {

    /*************************************************************************************************************
     * LocationManagerListener Methods
     ************************************************************************************************************/

    @Override
    public void onStatusChanged(LocationManagerStatus status, LocationManagerAuthorization authorization) {

    }

    /**
     * The new geo authorization status is ignored unless a subclass overrides this.
     */
    @Override
    public void onGeoAuthChanged(GeoAuthorizationStatus status) {

    }

    /**
     * Both the coordinates and the reverse geolocation are dropped by default.
     */
    @Override
    public void onLocationUpdated(Coordinates coordinates, ReverseGeoLocation reverseGeoLocation) {

    }

    /**
     * The error info is discarded here, so errors go unnoticed unless overridden.
     */
    @Override
    public void onLocationUpdateError(ErrorInfo errorInfo) {
    }

    /**
     * Background stop and start notifications are ignored by default.
     */
    @Override
    public void onBackgroundLocationManagerStopped() {
    }

    @Override
    public void onBackgroundLocationManagerStarted() {
    }
}
