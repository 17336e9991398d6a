/*
 * Declares the library's location tracker. It offers cached and last known fixes, each with a
 * reverse geo location, and a background monitor with a refresh interval that can also be forced
 * to refresh. Callers can supply coordinates and choose whether mock locations are allowed. The
 * location is checked against country restrictions and a server roaming check, with the outcome
 * exposed through the authorization, geo authorization and status getters. Listeners can be
 * registered and unregistered, and shutdown ends the tracker.
 */
package com.ixletor.core.config.exposed.location;

/**
 * Tracks the device's location and checks it against the country restrictions and the
 * server's roaming check.
 */
public interface ILocationManager {

    Coordinates getLastKnownLocation();

    ReverseGeoLocation getLastKnownReverseGeoLocation();

    Coordinates getCachedLocation();

    ReverseGeoLocation getCachedReverseGeoLocation();

    long getCacheLifetime();

    void setCacheLifetime(long cacheLifetime);

    boolean isMockLocationAllowed();

    void setMockLocationAllowed(boolean allowed);

    void startBackgroundLocationMonitor();

    void stopBackgroundLocationMonitor();

    void setUserProvidedLocationCoordinates(Coordinates coordinates);

    void checkRoamingPermissions();

    void forceLocationRefresh();

    void setRefreshInterval(long refreshInterval);

    long getRefreshInterval();

    void setCountryRestrictions(CountryRestrictions countryRestrictions);

    void setServerRoamingCheck(ServerRoamingCheck serverRoamingCheck);

    LocationManagerAuthorization getAuthorization();

    GeoAuthorizationStatus getGeoAuthorization();

    LocationManagerStatus getStatus();

    void registerListener(LocationManagerListener listener);

    void unregisterListener(LocationManagerListener listener);

    boolean isDeviceWideMockLocationEnabled();

    void shutdown();

    boolean hasLocationProvidersEnabled();
}
