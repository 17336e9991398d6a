package com.ixletor.core.config.exposed.defaultimpl.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.location.CountryRestrictions;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Utility/helper/lib class for location related operations.
 */
public final class LocationUtilHelper {

    /**
     * Two minutes in milliseconds.
     */
    private static final long TWO_MINUTES_IN_MS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES);

    /**
     * No bloody instances!
     */
    private LocationUtilHelper() {
    }

    /**
     * @return
     *          True if the application has coarse_location permission, false otherwise.
     */
    public static boolean isCoarseLocationPermissionGranted(Context context) {
        // This also returns true when the calling IPC process holds the permission, not only this
        // application.
        return (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * @return
     *          True if the application has fine_location permission, false otherwise.
     */
    public static boolean isFineLocationPermissionGranted(Context context) {
        return (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Helper/utility method to determine whether a particular country is allowed.
     *
     * @param countryCode
     *          The country code to test.
     * @param countryRestrictions
     *          The country restrictions.
     * @return
     *          True if the specified country code is allowed by the specified restrictions, false otherwise.
     */
    public static boolean isAllowed(String countryCode, CountryRestrictions countryRestrictions) {
        if (countryRestrictions == null) {
            CoreManager.aLog().d("No country restrictions");
            return true;
        }

        final List<String> allowedCountryCodes = countryRestrictions.getAllowedCountryCodes();
        CoreManager.aLog().d("Checking if %s is in %s (allowed)", countryCode, allowedCountryCodes);

        // A null or empty allow-list means no allow restriction, so every country passes. Matching
        // ignores case, so "us" matches "US". A null countryCode matches nothing and fails a
        // non-empty list.
        if ((allowedCountryCodes == null) || allowedCountryCodes.isEmpty())
            return true;
        for (String allowedCountryCode : allowedCountryCodes) {
            if (allowedCountryCode.equalsIgnoreCase(countryCode))
                return true;
        }
        return false;
    }

    /**
     * Helper/utility method to determine whether a particular country is in the restricted/disallowed list.
     *
     * @param countryCode
     *          The country code to test.
     * @param countryRestrictions
     *          The country restrictions.
     * @return
     *          True if the specified country code is in the restricted/disallowed list of the specified restrictions, false otherwise.
     */
    public static boolean isRestricted(String countryCode, CountryRestrictions countryRestrictions) {
        // Unlike isAllowed, missing restrictions mean nothing is blocked, so the result is false.
        if (countryRestrictions == null) {
            CoreManager.aLog().d("No country restrictions");
            return false;
        }

        final List<String> restrictedCountryCodes = countryRestrictions.getRestrictedCountryCodes();
        CoreManager.aLog().d("Checking if %s is in %s (restricted)", countryCode, restrictedCountryCodes);

        // A null or empty block-list restricts nothing.
        if ((restrictedCountryCodes == null) || restrictedCountryCodes.isEmpty())
            return false;
        for (String restrictedCountryCode : restrictedCountryCodes) {
            if (restrictedCountryCode.equalsIgnoreCase(countryCode))
                return true;
        }
        return false;
    }

    /**
     * Method to retrieve the country-code from the SIM.
     *
     * @return
     *         The country code of this sim card (if present).<br>
     *         <code>null</code> otherwise.
     */
    public static String getCountryCodeFromTelephonyManager(Context context) {
        String countryCode = null;
        TelephonyManager telephonyManager = SystemServiceUtils.getTelephonyManager(context);

        try {
            if (telephonyManager == null) {
                CoreManager.aLog().d("telephonyManager is null -> returning null from getSimCountryCode()");
            } else {
                // On CDMA phones the SIM country is not read, and the method returns null.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    CoreManager.aLog().d("Phone type is CDMA -> returning null from getSimCountryCode()");
                } else {
                    String tmpCountryCode = telephonyManager.getSimCountryIso();
                    CoreManager.aLog().d("getSimCountryCode() returning %s", tmpCountryCode);
                    // An empty ISO code is treated as unknown. A null one throws here and is
                    // caught below, so the result is still null. "ca" becomes "CA".
                    if (!tmpCountryCode.equals(""))
                        countryCode = tmpCountryCode.toUpperCase(Locale.ROOT);
                }
            }
        }
        catch (Exception e) {
            // Every failure is swallowed, and the method returns null.
            CoreManager.aLog().d("Error in getCountryCodeFromTelephonyManager()", e);
        }
        return countryCode;
    }

    /**
     * Helper method used to determine whether a new location is better than the current best known location.
     *
     * @param newLocation
     *          The new location.
     * @param currentBestLocation
     *          The current best known location.
     * @return
     *          True if the new location is 'better' than the current one.<br>
     *          False otherwise.
     */
    public static boolean isBetterLocation(Location newLocation, Location currentBestLocation) {
        CoreManager.aLog().d("isBetterLocation() :: Comparing new location.");

        if (newLocation == null)            // New location is null so it can't possibly be better.
            return false;

        if (currentBestLocation == null)    // There was no previous location, so the new one must be better!
            return true;

        // Check whether the new location fix is newer or older
        final long timeDelta = (newLocation.getTime() - currentBestLocation.getTime());

        final boolean isSignificantlyNewer = (timeDelta > TWO_MINUTES_IN_MS);
        final boolean isSignificantlyOlder = (timeDelta < -TWO_MINUTES_IN_MS);
        final boolean isNewer = (timeDelta > 0);

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved.
        if (isSignificantlyNewer) {
            return true;
        }

        // If the new location is more than two minutes older, it must be worse.
        else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate.
        final int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
        final boolean isLessAccurate = (accuracyDelta > 0);
        final boolean isMoreAccurate = (accuracyDelta < 0);
        // A newer fix from the same provider still wins when it is up to 200 meters less accurate.
        // For example, 250 against 100 gives 150, which is not significant.
        final boolean isSignificantlyLessAccurate = (accuracyDelta > 200);

        // Check if the old and new location are from the same provider.
        final boolean isFromSameProvider = isSameProvider(newLocation.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy.
        return (isMoreAccurate                                                           // If accuracy is better, it's a better fix.
                || (isNewer && !isLessAccurate)                                             // Or if it's newer yet similar/or better in accuracy.
                || ((isNewer && !isSignificantlyLessAccurate) && isFromSameProvider));   // Or if it's newer, not much worse in accuracy and comes from the same provider.
    }

    /**
     * Convenience method for comparing two locations from providers.
     *
     * @param provider1
     *          First location provider.
     * @param provider2
     *          Second location provider.
     * @return
     *          True if both provider names are equal (or both {@code null}), false otherwise.
     */
    public static boolean isSameProvider(String provider1, String provider2) {
        // Null-safe, so two locations with no provider count as the same provider.
        return (provider1 == null) ? (provider2 == null) : (provider1.equals(provider2));
    }

    /**
     * @param applicationContext
     *          The application context. <b>Cannot be {@code null}.</b>
     * @return
     *          <code>true</code> if the device's screen is on;<br>
     *          <code>false</code> otherwise.
     */
    public static boolean isDeviceScreenOn(Context applicationContext) {
        final PowerManager powerMgr = SystemServiceUtils.getPowerManager(applicationContext);
        final boolean status = powerMgr.isScreenOn();
        CoreManager.aLog().d("isDeviceScreenOn() :: Status = %s", status);
        return status;
    }

}
