/*
 * Implements the location manager interface with plain fields. Getters return the stored field,
 * and the monitoring, refresh, restriction, listener and shutdown calls do nothing. Callers fill
 * in state through the public setters at the bottom. Nothing here computes, expires or notifies,
 * so values change only through those setters.
 */
package com.ixletor.core.config.exposed.mockimpl;

import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.CountryRestrictions;
import com.ixletor.core.config.exposed.location.GeoAuthorizationStatus;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.location.LocationManagerAuthorization;
import com.ixletor.core.config.exposed.location.LocationManagerListener;
import com.ixletor.core.config.exposed.location.LocationManagerStatus;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.core.config.exposed.location.ServerRoamingCheck;

/**
 * The Class represent mock implementation of LocationManager
 */
public class MockLocationManager implements ILocationManager
{
	/**
	 * Both mock-location flags start false and are independent: setMockLocationAllowed and
	 * setDeviceWideMockLocationEnabled each change only their own flag.
	 */
	private boolean isMockLocationAllowed;
	private boolean isDeviceWideMockLocationEnabled;
	/**
	 * The only flag that starts true, so a fresh instance reports providers enabled until
	 * setHasLocationProvidersEnabled(false) is called.
	 */
	private boolean hasLocationProvidersEnabled = true;
	
	/** Last known location  */
	private Coordinates mLastKnownLocation;

	/** Last known reverse geolocation */
	private ReverseGeoLocation mLastKnownReverseGeoLocation;

    /** Cached location */
	private Coordinates mCachedLocation;

	/** Cached reverse geolocation */
	private ReverseGeoLocation mCachedReverseGeoLocation;

	/** Caching lifetime */
	private long mCacheLifetime;

	/**
	 * Authorization, geo authorization and status stay null until their setters run, so a caller
	 * reading them from a fresh instance gets null.
	 */
	private LocationManagerAuthorization mAuthorization;

	private GeoAuthorizationStatus mGeoAuthorization;

	private LocationManagerStatus mStatus;

	/**
	 * Never written, because setRefreshInterval ignores its argument, so getRefreshInterval always
	 * returns 0.
	 */
	private long mRefreshInterval;
	
	/**
	 * The constructor
	 */
	public MockLocationManager()
	{
		
	}

	@Override
	public Coordinates getLastKnownLocation() {
		return mLastKnownLocation;
	}

	@Override
	public ReverseGeoLocation getLastKnownReverseGeoLocation() {
		return mLastKnownReverseGeoLocation;
	}

	@Override
	public Coordinates getCachedLocation() {
		// Kept apart from mLastKnownLocation, so setting one leaves the other unchanged.
		return mCachedLocation;
	}

	@Override
	public ReverseGeoLocation getCachedReverseGeoLocation() {
		return mCachedReverseGeoLocation;
	}

	@Override
	public long getCacheLifetime() {
		// Only stored; the cached values are returned as set, whatever lifetime is configured and
		// however much time passes.
		return mCacheLifetime;
	}

	@Override
	public void setCacheLifetime(long cacheLifetime) {
		mCacheLifetime = cacheLifetime;
	}

	@Override
	public boolean isMockLocationAllowed()
	{
		return isMockLocationAllowed;
	}

	@Override
	public void setMockLocationAllowed(boolean allowed)
	{
		this.isMockLocationAllowed = allowed;
	}

	@Override
	public void startBackgroundLocationMonitor() {

	}

	@Override
	public void stopBackgroundLocationMonitor() {
		// do nothing
	}
	@Override
	public void setUserProvidedLocationCoordinates(Coordinates coordinates)
	{
		// do nothing
	}
	@Override
	public void checkRoamingPermissions()
	{
		// do nothing
	}

	@Override
	public void forceLocationRefresh()
	{
		// do nothing
	}

	@Override
	public void setRefreshInterval(long refreshInterval)
	{
		// do nothing
	}
	
	@Override
	public long getRefreshInterval()
	{
		return mRefreshInterval;
	}

	@Override
	public void setCountryRestrictions(CountryRestrictions countryRestrictions)
	{
		// do nothing

	}

	@Override
	public void setServerRoamingCheck(ServerRoamingCheck serverRoamingCheck)
	{
		// do nothing

	}

	@Override
	public LocationManagerAuthorization getAuthorization()
	{
		return mAuthorization;
	}

	@Override
	public GeoAuthorizationStatus getGeoAuthorization()
	{
		return mGeoAuthorization;
	}

	@Override
	public LocationManagerStatus getStatus()
	{
		return mStatus;
	}

	/**
	 * Listeners are not kept, so no callback ever fires, even when a setter below changes state.
	 */
	@Override
	public void registerListener(LocationManagerListener listener)
	{
		// do nothing		
	}

	@Override
	public void unregisterListener(LocationManagerListener listener)
	{
		// do nothing		
	}

	@Override
	public boolean isDeviceWideMockLocationEnabled()
	{
		return isDeviceWideMockLocationEnabled;
	}

	@Override
	public void shutdown()
	{
		// do nothing
		
	}

	@Override
	public boolean hasLocationProvidersEnabled()
	{
		return hasLocationProvidersEnabled;
	}
	
	public void setLastKnownReverseGeoLocation(ReverseGeoLocation lastKnownReverseGeoLocation) {
		mLastKnownReverseGeoLocation = lastKnownReverseGeoLocation;
	}
	
	public void setCachedLocation(Coordinates cachedLocation) {
		mCachedLocation = cachedLocation;
	}
	
	public void setCachedReverseGeoLocation(ReverseGeoLocation cachedReverseGeoLocation) {
		mCachedReverseGeoLocation = cachedReverseGeoLocation;
	}
	
	public void setAuthorization(LocationManagerAuthorization authorization) {
		mAuthorization = authorization;
	}
	
	public void setGeoAuthorization(GeoAuthorizationStatus geoAuthorization) {
		mGeoAuthorization = geoAuthorization;
	}
	
	public void setStatus(LocationManagerStatus status) {
		mStatus = status;
	}
	
	public void setDeviceWideMockLocationEnabled(boolean deviceWideMockLocationEnabled) {
		isDeviceWideMockLocationEnabled = deviceWideMockLocationEnabled;
	}
	
	public void setHasLocationProvidersEnabled(boolean hasLocProviderEnabled) {
		hasLocationProvidersEnabled = hasLocProviderEnabled;
	}
	
	/**
	 * Affects only getLastKnownLocation; the cached location and the reverse geolocations keep
	 * their own values.
	 */
	public void setLastKnownLocation(Coordinates lastKnownLocation) {
		mLastKnownLocation = lastKnownLocation;
	}
}
