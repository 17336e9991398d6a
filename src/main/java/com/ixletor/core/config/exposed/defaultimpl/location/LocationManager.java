/*
 * Tracks the device's location by polling Android's location service on a timer, caching each fix,
 * reverse-geocoding it and deciding whether the current country is permitted. Each timer run
 * requests single updates from providers that match the granted permission level. Thirty seconds
 * later it checks on the worker thread whether the fix has gone stale, and switches to five-minute
 * polling when fine mode sees no satellites. Fixes arrive through a weakly referencing listener,
 * pass a mock-location check, refresh the last-known and cached coordinates, and trigger a
 * geocoder lookup when they beat the previous fix. Country authorization then comes from the
 * geocoded country, the telephony country code or a server roaming check, in that order. Status
 * changes, updates and errors go to registered listeners, screen-off pauses polling, and shutdown
 * is final.
 */
package com.ixletor.core.config.exposed.defaultimpl.location;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.PostableHandler;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.defaultimpl.screen.ScreenStateReceiver;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.CountryRestrictions;
import com.ixletor.core.config.exposed.location.GeoAuthorizationStatus;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.location.LocationManagerAuthorization;
import com.ixletor.core.config.exposed.location.LocationManagerListener;
import com.ixletor.core.config.exposed.location.LocationManagerListenerModel;
import com.ixletor.core.config.exposed.location.LocationManagerStatus;
import com.ixletor.core.config.exposed.location.LocationMode;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.core.config.exposed.location.ServerRoamingCheck;
import com.ixletor.core.config.exposed.location.ServerRoamingCheckListener;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * State is shared between callers, the timer thread and the worker looper. Only startMonitor,
 * stopMonitor, getGeoInfoFromNetwork, checkForLostLocation, shutdown and the block in
 * onLocationChanged synchronize on this instance.
 */
public class LocationManager implements ILocationManager {

    /**
     * App-wide mock roaming status values, see {@link #setAppWideMockRoamingStatus(int)}.
     * Any value other than {@link #MOCK_ROAMING_AUTO} overrides the country check.
     */
    public static final int MOCK_ROAMING_AUTO = 0; // Choose what impl does.
    public static final int MOCK_ROAMING_ALLOWED = 1; // Roaming is always allowed.
    public static final int MOCK_ROAMING_DENIED = 2; // Roaming is always denied.

    /**
     * The number of geocoder results to return.
     */
    private static final int MAXIMUM_GEOCODER_RESULTS = 3;

    /**
     * How often applications should receive location updates by default: 15 minutes.
     */
    private static final long DEFAULT_REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);

    /**
     * Default cache lifetime: 10 minutes.
     */
    private static final long DEFAULT_CACHE_LIFETIME = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);

    /**
     * How old a cached location can be to be considered relatively fresh: 30 minutes.
     */
    private static final long CACHED_LOCATION_OLDEST_INTERVAL = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES);

    /**
     * How often location updates are requested while the location is lost and no satellites
     * are visible: 5 minutes.
     */
    private static final long FREQUENT_REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);

    /**
     * Looper that receives provider callbacks and runs the delayed lost-location check. It is quit
     * in shutdown, and a finished thread cannot be started again.
     */
    private HandlerThread mWorkerThread;

    /**
     * Built with Locale.US in init, so the text fields of returned addresses use that locale.
     */
    private Geocoder mGeocoder;

    /**
     * Replaced on every start and stop, because a cancelled Timer rejects any new task.
     */
    private Timer mLocationRefreshTimer;

    private android.location.LocationManager mLocationManager;

    // How often in milliseconds the location is checked for updates
    private long mRefreshInterval = DEFAULT_REFRESH_INTERVAL;

    // Maximum age in milliseconds of the cached location
    private long mCacheLifetime = CACHED_LOCATION_OLDEST_INTERVAL;

    /**
     * Set by updateLocationMode from granted permissions. None makes requestLocationUpdate report
     * an error instead of asking any provider.
     */
    private LocationMode mLocationMode = LocationMode.None;

    /**
     * Available before start and after stop, Active while polling, NotInitialized after shutdown,
     * which makes startBackgroundLocationMonitor throw.
     */
    private LocationManagerStatus mLocationStatus = LocationManagerStatus.Available;

    /**
     * Starts as GeoAllowed, and setAndNotifyGeoAuthorizationStatus notifies only on change, so
     * listeners first hear about it when a check yields GeoRestricted.
     */
    private GeoAuthorizationStatus mGeoAuthorization = GeoAuthorizationStatus.GeoAllowed;

    /**
     * Fans status, update, error and geo-authorization events out to registered listeners, through
     * the main-looper handler set in init.
     */
    private final LocationManagerListenerModel mCallbackListeners = new LocationManagerListenerModel();

    /**
     * The last known good location.
     */
    private Coordinates mLastKnownLocation;

    /**
     * The last known good geolocation.
     */
    private ReverseGeoLocation mLastKnownGeoLocation;

    /**
     * The cached location.
     */
    private Coordinates mCachedLocation;

    /**
     * The cached geolocation.
     */
    private ReverseGeoLocation mCachedGeoLocation;

    /**
     * User provided coordinates, null by default.
     */
    private Coordinates mUserProvidedCoordinates;

    /**
     * Country restrictions used to decide whether the current country is permitted.
     */
    private CountryRestrictions mCountryRestrictions;

    /**
     * Changed by provider enable/disable callbacks and by an out-of-service status; it stays
     * Unknown until one of those fires.
     */
    private LocationManagerAuthorization mLocationAuthorizationStatus = LocationManagerAuthorization.Unknown;

    /**
     * App-wide permission for mock fixes; isLocationUpdateLegal combines it with the device-wide
     * mock state.
     */
    private boolean mMockLocationAllowed = false;

    /**
     * Guards startMonitor so that a second call while polling does not schedule a second task.
     * stopMonitor clears it.
     */
    private boolean mIsRefreshTimerRunning = false;

    private ScreenStateReceiver mScreenStateReceiver;

    /**
     * When null, checkRoamingPermissions has no last fallback and leaves the geo-authorization
     * unchanged.
     */
    private ServerRoamingCheck mServerRoamingCheck = null;

    /**
     * Holds one of the MOCK_ROAMING_* constants; only ALLOWED and DENIED short-circuit
     * isCurrentCountryPermitted.
     */
    private int mMockRoamingStatus = MOCK_ROAMING_AUTO;

    /**
     * True while a requested location update is still outstanding.
     */
    private boolean mIsLocationUpdatePending = false;

    private final Context mContext;

    /**
     * One listener is registered for every provider, so a single removeUpdates call cancels all
     * outstanding single-update requests at once.
     */
    private final LocationListener mLocationListener = new LocationListenerImpl(this);

    /**
     * Cache of the latest {@link Location#isFromMockProvider()} result, used on API 23 and above.
     */
    private boolean mIsFromMockProviderApi23 = false;

    /**
     * Starts the worker thread and registers the screen receiver straight away; shutdown is the
     * only place that releases them.
     */
    public LocationManager(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mGeocoder = new Geocoder(mContext, Locale.US);
        mLocationManager = SystemServiceUtils.getLocationManager(mContext);

        // Validate.notNull throws NullPointerException with this message when the system location
        // service is missing, so construction fails before any use.
        Validate.notNull(mLocationManager, "mLocationManager");

        updateLocationMode();

        // Gives stopMonitor a timer to cancel even before the first startMonitor call.
        mLocationRefreshTimer = new Timer(LocationManager.class.getSimpleName(), true);
        // Separate thread for location update callbacks
        mWorkerThread = new HandlerThread("locationUpdates");
        // Must be started before getLooper is used in requestLocationUpdate and CheckLocationTask.
        mWorkerThread.start();

        // Register a receiver for screen on/off changes.
        mScreenStateReceiver = new ScreenStateReceiver(mContext) {

            @Override
            public void screenTurnedOn() {
                // The anonymous receiver only forwards to the private handlers below, which pause
                // and resume polling.
                LocationManager.this.screenTurnedOn();
            }

            @Override
            public void screenTurnedOff() {
                LocationManager.this.screenTurnedOff();
            }
        };

        // Listener events are posted through a handler bound to the main looper, not run on the
        // timer or worker thread.
        mCallbackListeners.setCallbackHandler(new PostableHandler(new Handler(Looper.getMainLooper())));
    }

    /**
     * Updates the location mode from the granted location permissions.
     */
    private void updateLocationMode() {
        try {
            // Fine wins when both permissions are granted. With neither granted, the mode becomes
            // None.
            mLocationMode = LocationUtilHelper.isFineLocationPermissionGranted(mContext) ? LocationMode.Fine :
                    LocationUtilHelper.isCoarseLocationPermissionGranted(mContext) ? LocationMode.Coarse : LocationMode.None;
        } catch (Exception exception) {
            // On failure the previous mode is kept, which is None on the first call from init.
            CoreManager.aLog().e("Error in updateLocationMode:\n" + Log.getStackTraceString(exception));
        }
    }

    @Override
    public boolean hasLocationProvidersEnabled() {
        if (mLocationManager == null) {
            return false;
        }

        boolean isNetworkProviderEnabled = false;
        // A SecurityException counts as disabled for that provider only, so a permission error on
        // one provider does not hide the other.
        try {
            isNetworkProviderEnabled = mLocationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            CoreManager.aLog().i("NETWORK_PROVIDER: Location permission not available: %s", e.toString());
        }

        boolean isGPSProviderEnabled = false;
        try {
            isGPSProviderEnabled = mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            CoreManager.aLog().i("GPS_PROVIDER: Location permission not available: %s", e.toString());
        }

        return isNetworkProviderEnabled || isGPSProviderEnabled;
    }

    @Override
    public Coordinates getLastKnownLocation() {
        // User-provided coordinates take precedence over every device fix for as long as they are
        // set.
        if (mUserProvidedCoordinates != null) {
            return mUserProvidedCoordinates;
        }
        return mLastKnownLocation;
    }

    @Override
    public Coordinates getCachedLocation() {
        if (mUserProvidedCoordinates != null) {
            return mUserProvidedCoordinates;
        }

        // Nullify to keep things clean.
        if (mCachedLocation != null && mCachedLocation.getLocationAge() > mCacheLifetime) {
            // The expired entry is dropped rather than returned. With the initial lifetime of
            // 1,800,000, an age of 1,900,000 clears it and null is returned.
            mCachedLocation = null;
        }
        return mCachedLocation;
    }

    @Override
    public ReverseGeoLocation getLastKnownReverseGeoLocation() {
        if (mUserProvidedCoordinates != null) {
            // A new instance is built from the user coordinates on each call instead of being
            // cached.
            return ReverseGeoLocation.newInstanceFromCoordinates(mUserProvidedCoordinates);
        }
        return mLastKnownGeoLocation;
    }

    @Override
    public ReverseGeoLocation getCachedReverseGeoLocation() {
        if (mUserProvidedCoordinates != null) {
            return ReverseGeoLocation.newInstanceFromCoordinates(mUserProvidedCoordinates);
        }

        // Nullify to keep things clean.
        if (getCachedLocation() == null) {
            // The geolocation shares the cached location's lifetime: once getCachedLocation
            // expires or clears the coordinates, the geolocation is cleared too.
            mCachedGeoLocation = null;
        }
        return mCachedGeoLocation;
    }

    @Override
    public LocationManagerAuthorization getAuthorization() {
        return mLocationAuthorizationStatus;
    }

    @Override
    public GeoAuthorizationStatus getGeoAuthorization() {
        return mGeoAuthorization;
    }

    @Override
    public LocationManagerStatus getStatus() {
        return mLocationStatus;
    }

    public boolean isActive() {
        // True only between startBackgroundLocationMonitor and a stop, screen-off leaving status
        // untouched, or shutdown.
        return getStatus() == LocationManagerStatus.Active;
    }

    @Override
    public long getRefreshInterval() {
        return mRefreshInterval;
    }

    @Override
    public void setServerRoamingCheck(ServerRoamingCheck serverRoamingCheck) {
        mServerRoamingCheck = serverRoamingCheck;
    }

    @Override
    public void setCountryRestrictions(CountryRestrictions countryRestrictions) {
        mCountryRestrictions = countryRestrictions;
    }

    @Override
    public void setRefreshInterval(long interval) {
        // Polling is restarted so the new period takes effect. Because startMonitor runs
        // unconditionally, this also starts polling when it was stopped.
        mRefreshInterval = interval;
        stopMonitor();
        startMonitor();
    }

    /**
     * Get the number of milliseconds after which a cached location is no longer returned by
     * {@link #getCachedLocation()}.
     *
     * @return the cache lifetime in milliseconds
     */
    @Override
    public long getCacheLifetime() {
        return mCacheLifetime;
    }

    /**
     * Set the maximum age of the values returned by {@link #getCachedLocation()} and {@link
     * #getCachedReverseGeoLocation()}.
     *
     * @param cacheLifetime the time in milliseconds
     */
    @Override
    public void setCacheLifetime(long cacheLifetime) {
        mCacheLifetime = cacheLifetime;
    }

    @Override
    public boolean isMockLocationAllowed() {
        return mMockLocationAllowed;
    }

    @Override
    public void setMockLocationAllowed(boolean isMockLocationAllowed) {
        mMockLocationAllowed = isMockLocationAllowed;
    }

    @Override
    public void setUserProvidedLocationCoordinates(Coordinates userProvidedCoordinates) {
        mUserProvidedCoordinates = userProvidedCoordinates;
    }

    /**
     * Sets an app-wide mock roaming status that overrides the country check.
     * <p>
     * </p>
     * See {@link #MOCK_ROAMING_AUTO}, {@link #MOCK_ROAMING_ALLOWED}, and {@link
     * #MOCK_ROAMING_DENIED}.
     *
     * @param mockRoamingAllowed The status, one of: {@link #MOCK_ROAMING_AUTO}, {@link
     *                           #MOCK_ROAMING_ALLOWED}, and {@link #MOCK_ROAMING_DENIED}
     */
    public void setAppWideMockRoamingStatus(int mockRoamingAllowed) {
        mMockRoamingStatus = mockRoamingAllowed;
    }

    @Override
    public void startBackgroundLocationMonitor() {
        // shutdown sets NotInitialized, and the worker thread it quits cannot be revived, so a
        // restart is refused.
        if (mLocationStatus == LocationManagerStatus.NotInitialized) {
            throw new IllegalStateException("Already shutdown, cannot start background monitor");
        }

        // On API 23 and above permissions can change at runtime, so the mode is re-read before
        // each start.
        if (AndroidApiLevelUtils.isApi23M()) {
            updateLocationMode();
        }

        // Stopping first is required because startMonitor does nothing while
        // mIsRefreshTimerRunning is true.
        stopMonitor();
        startMonitor();

        setStatus(LocationManagerStatus.Active);
        // Listeners get the status change from setStatus first, then this start notice.
        mCallbackListeners.onBackgroundLocationManagerStarted();
    }

    @Override
    public void stopBackgroundLocationMonitor() {
        stopMonitor();

        // Status goes back to Available, not NotInitialized, so the monitor can be started again.
        setStatus(LocationManagerStatus.Available);
        mCallbackListeners.onBackgroundLocationManagerStopped();
    }

    /**
     * Starts background polling
     */
    private synchronized void startMonitor() {
        if (!mIsRefreshTimerRunning) {
            // A fresh task is needed each time, since a cancelled TimerTask cannot be scheduled
            // again.
            mLocationUpdate = new CheckLocationTask(this);
            mLocationRefreshTimer = new Timer(getClass().getSimpleName());
            // A delay of 0 makes the first request run at once; later runs repeat every
            // mRefreshInterval, by default 900,000 ms.
            mLocationRefreshTimer.schedule(mLocationUpdate, 0, mRefreshInterval);
            mIsRefreshTimerRunning = true;
        }
    }

    /**
     * Stops background polling
     */
    private synchronized void stopMonitor() {
        // Cancelling the task as well as the timer keeps a run that is already queued from
        // requesting again.
        if (mLocationUpdate != null) {
            mLocationUpdate.cancel();
        }
        if (mLocationRefreshTimer != null) {
            mLocationRefreshTimer.cancel();
            // purge drops cancelled tasks from the queue, and the cancelled timer is then replaced
            // because it would reject schedule calls.
            mLocationRefreshTimer.purge();
            mLocationRefreshTimer = new Timer(getClass().getSimpleName());
        }
        mIsRefreshTimerRunning = false;
    }

    private void requestLocationUpdate() {
        // Uses the mode as last read. On API 23 and above it is refreshed only at
        // startBackgroundLocationMonitor.
        LocationMode locationMode = getMode();

        // With both providers disabled or no permission, an error is reported and nothing is
        // requested, so mIsLocationUpdatePending stays as it was.
        if (!hasLocationProvidersEnabled() || locationMode == LocationMode.None) {
            CoreManager.aLog().d("Location provider is not available. Current location mode is %s", locationMode);
            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_SERVICE_UNAVAILABLE).setErrorDescription(
                    "Location Services is not enabled / no providers are available").build());
            return;
        }

        // GPS and passive single updates are added in fine mode, or when Build.HARDWARE contains
        // either listed string, whatever the mode.
        if (locationMode == LocationMode.Fine || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("vbox86")) {
            // use gps and passive provider listeners
            mLocationManager.requestSingleUpdate(android.location.LocationManager.GPS_PROVIDER, mLocationListener, mWorkerThread.getLooper());
            mLocationManager.requestSingleUpdate(android.location.LocationManager.PASSIVE_PROVIDER, mLocationListener, mWorkerThread.getLooper());
        }
        // always use coarse as we can get a location more quickly and dirty
        mLocationManager.requestSingleUpdate(android.location.LocationManager.NETWORK_PROVIDER, mLocationListener, mWorkerThread.getLooper());
        // Set after the requests are made. checkForLostLocation and removeLocationCallback read it
        // to decide whether outstanding requests need cancelling.
        mIsLocationUpdatePending = true;
    }

    /**
     * Restarts background polling, which requests a location update right away.
     */
    @Override
    public void forceLocationRefresh() {
        // Because the task is scheduled with zero delay, restarting the timer issues a request
        // immediately.
        stopMonitor();
        startMonitor();
    }

    private void handleStatusChanged(String provider, int status) {
        // Only OUT_OF_SERVICE can downgrade authorization, and only when neither network nor GPS
        // is still enabled.
        if (status == LocationProvider.OUT_OF_SERVICE) {
            if (!hasLocationProvidersEnabled()) {
                setAuthorizationStatus(LocationManagerAuthorization.Restricted);
                mCallbackListeners.onStatusChanged(mLocationStatus, mLocationAuthorizationStatus);
            }

            // An out-of-service provider is always reported as an error, whether or not
            // authorization changed.
            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_UNAVAILABLE).setErrorDescription(
                    "The Location Provider " + provider + " reports it is out of service").setException(new IllegalStateException(
                    "status of " + provider + " is " + status + " OUT_OF_SERVICE")).build());
        } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_UNAVAILABLE).setErrorDescription(
                    "The Location Provider " + provider + " reports it is temporarily unavailable").setException(new IllegalStateException(
                    "status of " + provider + " is " + status + " TEMPORARILY_UNAVAILABLE")).build());
        }

        // Every status change, including AVAILABLE, cancels all pending requests for this
        // listener, not only for the provider that reported.
        removeLocationCallback();
    }

    public LocationMode getMode() {
        return mLocationMode;
    }

    @Override
    public void registerListener(LocationManagerListener listener) {
        mCallbackListeners.addListener(listener);
    }

    @Override
    public void unregisterListener(LocationManagerListener listener) {
        mCallbackListeners.removeListener(listener);
    }

    public void unregisterListeners() {
        // Removes each listener returned by getListeners; afterwards no events reach former
        // listeners.
        for (LocationManagerListener locationListener : mCallbackListeners.getListeners()) {
            mCallbackListeners.removeListener(locationListener);
        }
    }


    private void setStatus(LocationManagerStatus status) {
        // Listeners are notified on every call, even when the status is unchanged.
        mLocationStatus = status;
        mCallbackListeners.onStatusChanged(mLocationStatus, mLocationAuthorizationStatus);
    }

    private void setStatus(LocationManagerStatus status, LocationManagerAuthorization authorizationStatus) {
        setStatus(status);
        setAuthorizationStatus(authorizationStatus);
    }

    private void setAuthorizationStatus(LocationManagerAuthorization authStatus) {
        // Only stores the value; each caller sends its own onStatusChanged when it wants listeners
        // told.
        mLocationAuthorizationStatus = authStatus;
    }

    private void setAndNotifyGeoAuthorizationStatus(GeoAuthorizationStatus status) {
        // Repeated checks with the same result send no duplicate onGeoAuthChanged.
        if (status != mGeoAuthorization) {
            mGeoAuthorization = status;
            mCallbackListeners.onGeoAuthChanged(status);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean isDeviceWideMockLocationEnabled() {
        // On API 23 and above this reflects whether the latest fix came from a mock provider;
        // below, it reads the global ALLOW_MOCK_LOCATION setting, where "1" means enabled.
        return AndroidApiLevelUtils.isApi23M() ?
                mIsFromMockProviderApi23 :
                "1".equals(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void setFromMockProviderApi23(Location location) {
        if (location == null) {
            return;
        }
        // isFromMockProvider exists from API 18, so older devices leave the flag false. It is only
        // read on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mIsFromMockProviderApi23 = location.isFromMockProvider();
        }
    }

    private void executeOnLocationChanged(Location location) {
        // Recorded before the legality check so that isDeviceWideMockLocationEnabled judges this
        // very fix.
        setFromMockProviderApi23(location);

        if (!isLocationUpdateLegal()) {
            CoreManager.aLog().w("Mocked Location Detected: %s and is not allowed by device", location);
            // A rejected fix also clears the cached geolocation, so isCurrentCountryPermitted
            // falls back to telephony or reports not permitted until a legal fix is geocoded.
            mCachedGeoLocation = null;

            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_VIOLATION).setErrorDescription(
                    "MockLocation detected and is not allowed").setException(new IllegalStateException("No mocks allowed on " + this)).build());
            return;
        }

        // Only request new geoinfo if this is better than the one we've got.
        Coordinates lastKnownLocation = getLastKnownLocation();
        // Compared against the previous fix before it is overwritten below; otherwise the fix
        // would be compared with itself. A null previous fix always counts as better.
        boolean hasBetterLocation = lastKnownLocation == null
                || LocationUtilHelper.isBetterLocation(location, lastKnownLocation.getRawLocation());

        CoreManager.aLog().d("Existing Location: %s, New Location Received: %s, isBetter than last? = %s, isMocked? = %s", getCachedLocation(), location, hasBetterLocation, isDeviceWideMockLocationEnabled());

        // The last-known and cached coordinates are replaced even when the fix is not better; only
        // the geocoding is skipped.
        mLastKnownLocation = new Coordinates(location);
        updateCachedLocation(location);

        if (!hasBetterLocation) {
            // new location is no better than old one, ignore.
            return;
        }

        // Runs on the worker looper that delivered the fix, so a slow geocoder delays other
        // callbacks queued there.
        getGeoInfoFromNetwork();
    }

    /**
     * Returns true unless a mocked location was detected while mock locations are not allowed.
     */
    private boolean isLocationUpdateLegal() {
        final boolean isDeviceWidePermittedForMocks = isDeviceWideMockLocationEnabled();
        final boolean isAppWidePermittedForMocks = isMockLocationAllowed();

        // Rejected only when the mock state is on and the app has not allowed mocks. For example,
        // mock on and app off gives false; mock on and app on gives true.
        return !isDeviceWidePermittedForMocks || isAppWidePermittedForMocks;
    }

    /**
     * Updates the cached location with the latest location
     */
    private void updateCachedLocation(Location location) {
        mCachedLocation = new Coordinates(location);
    }

    /**
     * Checks if the current {@link ReverseGeoLocation} country is permitted.
     *
     * @return The mock roaming status if one is set; otherwise whether the cached country is
     * allowed and not restricted by the {@link CountryRestrictions}. False if the country is unknown.
     */
    private boolean isCurrentCountryPermitted() {
        // A status outside the three constants falls through to the country check, as AUTO does.
        if (mMockRoamingStatus != MOCK_ROAMING_AUTO) {
            if (mMockRoamingStatus == MOCK_ROAMING_ALLOWED) {
                return true;
            } else if (mMockRoamingStatus == MOCK_ROAMING_DENIED) {
                return false;
            }
        }

        // Goes through getCachedReverseGeoLocation, so an expired cache yields null here and the
        // country counts as not permitted.
        ReverseGeoLocation geoLocation = getCachedReverseGeoLocation();
        if (geoLocation == null) {
            CoreManager.aLog().d("Cached reverse geo-location is NULL.");
            return false;
        }

        String countryCode = geoLocation.getCountry();
        // The country must be non-empty, allowed and not restricted by the same
        // CountryRestrictions; each helper is given mCountryRestrictions even when it was never
        // set.
        return countryCode != null
                && countryCode.length() > 0
                && LocationUtilHelper.isAllowed(countryCode, mCountryRestrictions)
                && !LocationUtilHelper.isRestricted(countryCode, mCountryRestrictions);
    }

    private boolean getCountryCodeFromTelephony() {
        String countryCode;
        // A telephony country replaces the cached geolocation with a country-only instance, so
        // later checks use it until a geocoded address overwrites it.
        if ((countryCode = LocationUtilHelper.getCountryCodeFromTelephonyManager(mContext)) != null) {
            mCachedGeoLocation = ReverseGeoLocation.newInstanceFromCountryCode(countryCode);
            return true;
        }
        return false;
    }

    private synchronized void getGeoInfoFromNetwork() {
        List<Address> addresses = null;
        try {
            // The cached coordinates are read here, so user-provided coordinates are geocoded
            // instead of the device fix whenever they are set.
            addresses = mGeocoder.getFromLocation(getCachedLocation().getLatitude(), getCachedLocation().getLongitude(), MAXIMUM_GEOCODER_RESULTS); // This can hang (or fail)
        } catch (IOException e) {
            // A failed lookup leaves addresses null, which skips the loop but still runs the
            // roaming check and the update notification below.
            CoreManager.aLog().d("geo-coder service is down %s", e.toString());
        } catch (Exception e) {
            CoreManager.aLog().e("Error in getGeoInfoFromNetwork:\n" + Log.getStackTraceString(e));
        }

        if (addresses != null) {
            // Use the last address in the list that has a country code as the last-known geo-location.
            for (int i = addresses.size() - 1; i >= 0; i--) {
                // Walking backwards picks the last entry with a country code. With results [no
                // code, FR, DE], DE wins.
                Address address = addresses.get(i);
                if (address != null && !TextUtils.isEmpty(address.getCountryCode())) {
                    // The last-known and cached geolocations are set to the same instance.
                    mLastKnownGeoLocation = ReverseGeoLocation.newInstanceFromAddress(address);
                    mCachedGeoLocation = mLastKnownGeoLocation;
                    // Attach the last known coordinates to the geo-location.
                    mLastKnownGeoLocation.setCoordinates(getLastKnownLocation());

                    // Rewrites the cached coordinates from the last device fix, which gives them a
                    // new wrapper alongside the new geolocation.
                    updateCachedLocation(mLastKnownLocation.getRawLocation());
                    break;
                }
            }
        }

        // Runs whether or not geocoding succeeded, so a failed lookup falls back to the previous
        // cached country, telephony or the server.
        checkRoamingPermissions();
        // Listeners get the cached pair even when geocoding failed, so the geolocation may be
        // stale or null.
        mCallbackListeners.onLocationUpdated(mCachedLocation, mCachedGeoLocation);
    }

    /**
     * Also callable from outside. The first source that yields a country decides the result, and
     * the server is asked only when neither the cache nor telephony has one.
     */
    @Override
    public void checkRoamingPermissions() {
        /*
            If the reverse geolocation lookup was successful,
            use its result.
         */
        if (getCachedReverseGeoLocation() != null && !TextUtils.isEmpty(getCachedReverseGeoLocation().getCountry())) {
            // The cached country is re-read inside isCurrentCountryPermitted, so the mock roaming
            // override still applies here.
            updateCountryAuthorization();
            return;
        }

        /*
            Otherwise, see if we can get a country code from
            the phone's telephony manager.
         */
        if (getCountryCodeFromTelephony()) {
            // getCountryCodeFromTelephony has just stored the telephony country in the cache, so
            // the check below reads it.
            updateCountryAuthorization();
            return;
        }

        /*
            Ultimately, get the user's status from the server.
         */
        if(mServerRoamingCheck != null) {
            // The result arrives asynchronously through the listener; until then the previous
            // geo-authorization stays in effect.
            mServerRoamingCheck.checkRoaming(new ServerRoamingCheckListener() {
                @Override
                public void onRoamingCheckSucceeded() {
                    // A successful server check always counts as allowed, without consulting
                    // CountryRestrictions or the mock roaming status.
                    setAndNotifyGeoAuthorizationStatus(GeoAuthorizationStatus.GeoAllowed);
                    CoreManager.aLog().d("Server roaming check succeeded");
                }
                @Override
                public void onRoamingCheckFailed(ErrorInfo errorInfo) {
                    // A failure both restricts geo-authorization and reports an error that wraps
                    // the server's error info.
                    setAndNotifyGeoAuthorizationStatus(GeoAuthorizationStatus.GeoRestricted);
                    mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_ROAMING_CHECK).setErrorDescription("Server roaming check failed").setInternalError(errorInfo).build());
                    CoreManager.aLog().d("Server roaming check: failed %s", errorInfo);
                }
            });
        }
    }

    private void updateCountryAuthorization() {
        setAndNotifyGeoAuthorizationStatus(isCurrentCountryPermitted() ? GeoAuthorizationStatus.GeoAllowed : GeoAuthorizationStatus.GeoRestricted);
    }

    private void screenTurnedOn() {
        // Resumes only if polling was started and not explicitly stopped, and is not already
        // running.
        if (getStatus() == LocationManagerStatus.Active  && !mIsRefreshTimerRunning) {
            startMonitor();
        }
    }

    private void screenTurnedOff() {
        // Status stays Active, so screenTurnedOn can resume polling; listeners still get the
        // stopped notice.
        stopMonitor();
        mCallbackListeners.onBackgroundLocationManagerStopped();
    }

    /**
     * Runs after a location request; reports an error if the last known location is older than
     * the refresh interval and polls more frequently if no satellites are visible.
     */
    private synchronized void checkForLostLocation() {
        // With no fix yet there is nothing to age, so only outstanding requests are cancelled and
        // the interval is unchanged.
        if (getLastKnownLocation() == null) {
            if (mIsLocationUpdatePending) {
                removeLocationCallback();
            }
            return;
        }

        // Stale means older than the current interval. With the default, a fix 960,000 ms old
        // exceeds 900,000 and triggers this branch.
        if (getLastKnownLocation().getLocationAge() > mRefreshInterval) {
            boolean areNoSatellitesVisible = false;

            // With fine location and no satellites in view, request updates more frequently.
            if (mLocationMode == LocationMode.Fine) {
                // Only queried in fine mode, where GPS requests were made; getMaxSatellites of 0
                // counts as none visible.
                GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
                areNoSatellitesVisible = gpsStatus.getMaxSatellites() == 0;
            }

            // Switching only when not already frequent avoids restarting the timer on every stale
            // check. The restart runs the first request at once, then every 300,000 ms.
            if (areNoSatellitesVisible && !isFrequentlyUpdating()) {
                stopMonitor();
                setFrequentLocationUpdates();
                startMonitor();
            }

            if (mIsLocationUpdatePending) {
                // Outstanding requests are dropped so the next timer run starts clean.
                removeLocationCallback();
            }
            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_UPDATE_FAILED).setErrorDescription(
                    "Unable to get location with in the refresh time").build());

        } else if (isFrequentlyUpdating()) {
            // A fresh fix while in frequent mode restores the 900,000 ms value, but the running
            // timer keeps its old period until the next restart.
            setNormalLocationUpdates();
        }
    }

    private void removeLocationCallback() {
        // The flag is cleared before removal so concurrent readers do not cancel twice.
        mIsLocationUpdatePending = false;
        mLocationManager.removeUpdates(mLocationListener);
    }

    private void setFrequentLocationUpdates() {
        mRefreshInterval = FREQUENT_REFRESH_INTERVAL;
    }

    private boolean isFrequentlyUpdating() {
        // Frequent mode is detected purely by value, so setRefreshInterval(300000) also counts as
        // frequent.
        return mRefreshInterval == FREQUENT_REFRESH_INTERVAL;
    }

    private void setNormalLocationUpdates() {
        mRefreshInterval = DEFAULT_REFRESH_INTERVAL;
    }

    private CheckLocationTask mLocationUpdate;

    /**
     * Periodically requests a location update and then checks for a lost location.
     * <p>
     * </p>
     * This is a static class holding only a weak reference to the {@link LocationManager}.
     */
    private static class CheckLocationTask extends TimerTask {

        /**
         * A weak reference keeps the Timer's queue from holding the manager reachable.
         */
        private WeakReference<LocationManager> mReference;

        public CheckLocationTask(LocationManager locationManager) {
            mReference = new WeakReference<>(locationManager);
        }

        @Override
        public void run() {
            // Once the manager is gone each run just logs, until its timer is cancelled.
            LocationManager locationManager = mReference.get();

            if (locationManager == null) {
                CoreManager.aLog().e("Could not request location update, LocationManager is null");
                return;
            }
            try {
                locationManager.requestLocationUpdate();

                // The lost-location check is posted to the worker looper 30,000 ms after the
                // request, so it runs on the same thread as the fix callbacks.
                new Handler(locationManager.mWorkerThread.getLooper()).postDelayed(new WeakRunnable<CheckLocationTask>(this) {
                    @Override
                    protected void safeRun(CheckLocationTask object) {
                        LocationManager locationManager = object.mReference.get();

                        if (locationManager == null) {
                            CoreManager.aLog().e("Could not request location update, LocationManager is null");
                            return;
                        }
                        // If a fix arrived during the wait, this finds a fresh last-known location
                        // and at most restores the normal interval.
                        locationManager.checkForLostLocation();
                    }
                }, WAITING_PERIOD_BEFORE_CHECKING_LOST_LOCATION);

            } catch (Throwable e) {
                // Any failure in the request or the post is caught, so this run ends quietly and
                // the timer keeps later runs scheduled.
                CoreManager.aLog().e("Could not request location update, are you running in Robolectric? :" + e.getMessage());
            }
        }
    }


    /**
     * Delay in milliseconds between a request and its lost-location check; 30,000 ms is 30
     * seconds.
     */
    private static final int WAITING_PERIOD_BEFORE_CHECKING_LOST_LOCATION = 30000;

    @Override
    public synchronized void shutdown() {
        /*
            Unregister receiver to prevent memory leaks.
         */
        mScreenStateReceiver.cleanup();

        // Sets status Available and notifies listeners of the stop, before the final status below.
        stopBackgroundLocationMonitor();
        // Pending single updates are removed before the worker thread quits, so no callbacks are
        // left bound to a dead looper.
        removeLocationCallback();
        mWorkerThread.quit();

        // After this, startBackgroundLocationMonitor throws IllegalStateException.
        setStatus(LocationManagerStatus.NotInitialized);

        // Listeners are removed last, so they still receive the NotInitialized status change.
        unregisterListeners();
    }

    public static boolean isLocationPermissionGranted(Context applicationContext) {
        // Needs both coarse and fine permission; a null context gives false without calling either
        // helper.
        return applicationContext != null
                && LocationUtilHelper.isCoarseLocationPermissionGranted(applicationContext)
                && LocationUtilHelper.isFineLocationPermissionGranted(applicationContext);
    }

    private static final class LocationListenerImpl implements LocationListener {
        private final WeakReference<LocationManager> mReference;

        private LocationListenerImpl(LocationManager locationManager) {
            mReference = new WeakReference<>(locationManager);
        }

        @Override
        final public void onLocationChanged(Location location) {
            // The manager is held weakly, so the system location service keeps no strong reference
            // to it.
            LocationManager locationManager = mReference.get();

            if (locationManager == null) {
                CoreManager.aLog().w("Reference to Location Manager is null");
                return;
            }

            // Runs before the interval reset so the fix is processed under the old state.
            locationManager.executeOnLocationChanged(location);

            // Synchronized because stopMonitor and startMonitor also lock the manager, and another
            // thread can read or change the interval.
            synchronized (locationManager) {
                // Any successful fix ends frequent polling and restarts the timer at 900,000 ms,
                // which also issues an immediate request.
                if (locationManager.isFrequentlyUpdating()) {
                    locationManager.stopMonitor();
                    locationManager.setNormalLocationUpdates();
                    locationManager.startMonitor();
                }
            }

            // The first fix cancels the other providers' single requests, since all share this
            // listener.
            locationManager.removeLocationCallback();
        }

        @Override
        final public void onStatusChanged(String provider, int status, Bundle extras) {
            LocationManager locationManager = mReference.get();

            if (locationManager == null) {
                CoreManager.aLog().w("Reference to Location Manager is null");
                return;
            }

            locationManager.handleStatusChanged(provider, status);
        }

        @Override
        final public void onProviderEnabled(String provider) {
            LocationManager locationManager = mReference.get();

            if (locationManager == null) {
                CoreManager.aLog().w("Reference to Location Manager is null");
                return;
            }

            // In fine mode only GPS or passive grants Authorized, and in coarse mode only network;
            // any other provider leaves authorization as it was.
            if (locationManager.getMode() == LocationMode.Fine) {
                if (provider.equals(android.location.LocationManager.GPS_PROVIDER) || provider.equals(android.location.LocationManager.PASSIVE_PROVIDER)) {
                    locationManager.setAuthorizationStatus(LocationManagerAuthorization.Authorized);
                }
            } else if (locationManager.getMode() == LocationMode.Coarse && provider.equals(android.location.LocationManager.NETWORK_PROVIDER)) {
                locationManager.setAuthorizationStatus(LocationManagerAuthorization.Authorized);
            }

            // Listeners are notified even when authorization did not change.
            locationManager.mCallbackListeners.onStatusChanged(locationManager.mLocationStatus, locationManager.mLocationAuthorizationStatus);
            CoreManager.aLog().d("Provider enabled: %s. Authorization: %s", provider, locationManager.mLocationAuthorizationStatus);
        }

        @Override
        final public void onProviderDisabled(String provider) {
            LocationManager locationManager = mReference.get();

            if (locationManager == null) {
                CoreManager.aLog().w("Reference to Location Manager is null");
                return;
            }

            // Without a system service nothing can be checked, so authorization is restricted
            // outright.
            if (locationManager.mLocationManager == null) {
                locationManager.setAuthorizationStatus(LocationManagerAuthorization.Restricted);
                locationManager.mCallbackListeners.onStatusChanged(locationManager.mLocationStatus, locationManager.mLocationAuthorizationStatus);
                return;
            }

            // getProviders(true) lists only the enabled providers.
            List<String> locationProviders = locationManager.mLocationManager.getProviders(true);
            // The flag starts true only when no provider is enabled, and the loop can only clear
            // it.
            boolean isProviderFound = locationProviders.isEmpty();
            LocationManagerAuthorization previousAuthorization = locationManager.mLocationAuthorizationStatus;

            for (String locationProvider : locationProviders) {
                if (locationManager.getMode() == LocationMode.Fine) {
                    if (locationProvider.equals(android.location.LocationManager.GPS_PROVIDER) || locationProvider.equals(android.location.LocationManager.PASSIVE_PROVIDER)) {
                        isProviderFound = false;
                        break;
                    }
                } else if (locationManager.getMode() == LocationMode.Coarse && locationProvider.equals(android.location.LocationManager.NETWORK_PROVIDER)) {
                    isProviderFound = false;
                    break;
                }
            }

            // Restricted is set, and listeners told, only when the flag is still true and
            // authorization was not already Restricted, so repeated disables send no duplicates.
            if (isProviderFound && previousAuthorization != LocationManagerAuthorization.Restricted) {
                locationManager.setAuthorizationStatus(LocationManagerAuthorization.Restricted);
                locationManager.mCallbackListeners.onStatusChanged(locationManager.mLocationStatus, locationManager.mLocationAuthorizationStatus);
                CoreManager.aLog().d("Provider disabled: %s. Authorization: %s", provider, locationManager.mLocationAuthorizationStatus);
            }
        }

    }

}
