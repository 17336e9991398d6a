package com.ixletor.core.config.exposed.defaultimpl.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixletor.core.config.exposed.TestCores;
import com.ixletor.core.config.exposed.defaultimpl.error.DefaultConfigErrorCode;
import com.ixletor.core.config.exposed.defaultimpl.error.DefaultConfigErrorInfo;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.CountryRestrictions;
import com.ixletor.core.config.exposed.location.GeoAuthorizationStatus;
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

/** The roaming check: the device's country against the allowed ones, else the server's word. */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {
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
        locationManager.setCountryRestrictions(new CountryRestrictions(Collections.singletonList("US"), null));
    }

    @After
    public void tearDown() {
        locationManager.shutdown();
    }

    private void simCountry(String iso) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso(iso);
    }

    @Test
    public void aSimFromAnotherCountryIsGeoRestricted() {
        simCountry("ca");

        locationManager.checkRoamingPermissions();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(GeoAuthorizationStatus.GeoRestricted), statuses);
        assertEquals(GeoAuthorizationStatus.GeoRestricted, locationManager.getGeoAuthorization());
    }

    @Test
    public void withoutACountryTheServerDecides() {
        simCountry("");
        locationManager.setServerRoamingCheck(listener -> listener.onRoamingCheckFailed(
                new DefaultConfigErrorInfo.Builder(DefaultConfigErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription("server said no").build()));

        locationManager.checkRoamingPermissions();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(GeoAuthorizationStatus.GeoRestricted), statuses);
        assertEquals(ConfigComponentErrorCode.LOCATION_ROAMING_CHECK.getErrorCode(), errors.get(0).getErrorCode());
    }
}
