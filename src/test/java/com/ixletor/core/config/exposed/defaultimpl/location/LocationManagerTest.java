/*
 * Drives the roaming check of LocationManager under Robolectric. Each test installs the default
 * core, registers a listener that records geo authorization changes and location errors, and
 * allows only "US". It then sets the SIM country through the shadow TelephonyManager. Tests idle
 * the main looper so that work posted there runs before the assertions read the lists.
 */
package com.ixletor.core.config.exposed.defaultimpl.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixletor.core.config.exposed.TestCores;
import com.ixletor.core.config.exposed.defaultimpl.error.DefaultConfigErrorCode;
import com.ixletor.core.config.exposed.defaultimpl.error.DefaultConfigErrorInfo;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.CountryRestrictions;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.GeoAuthorizationStatus;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.core.config.exposed.location.impl.LocationManagerListenerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The roaming check: the device's country against the allowed ones, else the server's word. */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {
    /**
     * Statuses are kept in the order the listener received them; each check is expected to add
     * exactly one.
     */
    private final List<GeoAuthorizationStatus> statuses = new ArrayList<GeoAuthorizationStatus>();
    private final List<ErrorInfo> errors = new ArrayList<ErrorInfo>();
    private LocationManager locationManager;

    @Before
    public void setUp() {
        TestCores.installDefaultCore();
        locationManager = new LocationManager(RuntimeEnvironment.getApplication());
        locationManager.registerListener(new LocationManagerListenerModel() {
            @Override
            public void onGeoAuthChanged(GeoAuthorizationStatus status) {
                statuses.add(status);
            }

            @Override
            public void onLocationUpdateError(ErrorInfo errorInfo) {
                errors.add(errorInfo);
            }
        });
        // The allowed list holds only "US", so a SIM from any other country should end as
        // GeoRestricted.
        locationManager.setCountryRestrictions(new CountryRestrictions(Collections.singletonList("US"), null));
    }

    @After
    public void tearDown() {
        locationManager.shutdown();
    }

    /**
     * Tests pass lower-case codes such as "ca" and "us" while the restriction lists "US"; the fix
     * test expects "us" to come back as the country "US".
     */
    private void simCountry(String iso) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso(iso);
    }

    @Test
    public void aSimFromAnotherCountryIsGeoRestricted() {
        simCountry("ca");

        locationManager.checkRoamingPermissions();
        // Idling runs whatever the check posted to the main thread before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(GeoAuthorizationStatus.GeoRestricted), statuses);
        assertEquals(GeoAuthorizationStatus.GeoRestricted, locationManager.getGeoAuthorization());
    }

    @Test
    public void aFixWithNoAddressTakesTheSimsCountry() throws Exception {
        simCountry("us");
        // Granting coarse location and enabling the network provider gives the monitor a provider
        // it may ask for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager system = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        final List<ReverseGeoLocation> places = new ArrayList<ReverseGeoLocation>();
        // Released by the first onLocationUpdated. The waits below use it both as a 10 ms pause
        // and as the finish signal.
        final CountDownLatch updated = new CountDownLatch(1);
        locationManager.registerListener(new LocationManagerListenerModel() {
            @Override
            public void onLocationUpdated(Coordinates coordinates, ReverseGeoLocation reverseGeoLocation) {
                places.add(reverseGeoLocation);
                updated.countDown();
            }
        });

        locationManager.startBackgroundLocationMonitor();
        // the monitor's first poll asks the network provider on its timer thread
        while (shadowOf(system).getLocationUpdateListeners().isEmpty()) {
            // Returns early only if an update has already arrived; otherwise it just pauses 10 ms
            // between checks for a registered listener.
            updated.await(10, TimeUnit.MILLISECONDS);
        }
        Location fix = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        // Only the time is set; latitude and longitude stay 0.
        fix.setTime(System.currentTimeMillis());
        shadowOf(system).simulateLocation(fix);
        // the geocoder finds no address for the fix, so the country is the SIM's
        while (!updated.await(10, TimeUnit.MILLISECONDS)) {
            // Each pass runs pending main-looper work, then waits up to 10 ms for the update.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("US", places.get(0).getCountry());
        // The place taken from the SIM carries timestamp 0, not the time of the fix.
        assertEquals(0, places.get(0).getTimestamp());
        // "US" is in the allowed list, so the check ends as GeoAllowed.
        assertEquals(GeoAuthorizationStatus.GeoAllowed, locationManager.getGeoAuthorization());
    }

    @Test
    public void withoutACountryTheServerDecides() {
        // An empty SIM country leaves nothing to compare, so the manager turns to the server
        // roaming check, which is stubbed here to fail at once.
        simCountry("");
        locationManager.setServerRoamingCheck(listener -> listener.onRoamingCheckFailed(
                new DefaultConfigErrorInfo.Builder(DefaultConfigErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription("server said no").build()));

        locationManager.checkRoamingPermissions();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(GeoAuthorizationStatus.GeoRestricted), statuses);
        // The server's GENERAL_UNKNOWN_ERROR reaches the listener re-coded as
        // LOCATION_ROAMING_CHECK.
        assertEquals(ConfigComponentErrorCode.LOCATION_ROAMING_CHECK.getErrorCode(), errors.get(0).getErrorCode());
    }
}
