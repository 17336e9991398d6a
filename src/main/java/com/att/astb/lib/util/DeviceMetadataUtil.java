/*
 * Collects device and app facts for request payloads, mostly by reading the static context held by
 * LoginSdkInitializer. Most getters that need the context return a fallback ("" or "PHONE") when
 * it is null, but getAndroidId uses it without a check. getDeviceIdentifier tries
 * DeviceIdentifierUtil, then the Android ID, then a random UUID. getDeviceType picks a category
 * from the UI mode first and then from the screen diagonal.
 */
package com.att.astb.lib.util;

import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.att.astb.lib.login.LoginSdkInitializer;

import java.util.UUID;

public class DeviceMetadataUtil {
    private static final String TAG = DeviceMetadataUtil.class.getSimpleName();
    /**
     * Both version constants hold the same value but are reported under separate keys, as the SDK
     * version and as the library version.
     */
    private static final String MK_SDK_VERSION = "1.0.089";
    private static final String MK_AAR_VERSION = "1.0.089";
    /**
     * Diagonal in inches at or above which a screen counts as a tablet.
     */
    private static final double TABLET_DIAGONAL_SIZE = 6.5;

    /**
     * Safely get Device Identifier. Falls back to the Android ID when it is empty, or to UUID.randomUUID().toString() when it is not accessible.
     */
    public static String getDeviceIdentifier() {
       // Stays "" when the context is null, so callers can receive an empty identifier.
       String deviceIdentifier = "";
        if (LoginSdkInitializer.getContext() != null) {
            try {
                deviceIdentifier = DeviceIdentifierUtil.getDeviceIdentifier();
                // A null or empty result falls back to the Android ID.
                if (deviceIdentifier == null || deviceIdentifier.isEmpty())
                    deviceIdentifier = getAndroidId();
            } catch (Exception ex) {
                Log.d(TAG, "Device Identifier is not accessible. Generate Random UUID.");
                // The UUID is not stored, so each failing call yields a different identifier.
                deviceIdentifier = UUID.randomUUID().toString();
            }
        }
            return deviceIdentifier;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(LoginSdkInitializer.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }

    public static String getModel(){
        return Build.MODEL;
    }

    public static String getOsName(){
        return "Android";
    }

    public static String getOsVersion(){
        // Reports the numeric API level, such as "34", not the release name.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSdkVersion() {
        return MK_SDK_VERSION;
    }

    public static String getLibraryVersion() {
        return MK_AAR_VERSION;
    }

    public static String getDeviceIdOrEmpty(){
        String deviceId = LoginUtils.getDeviceId();
        return deviceId == null ? "" : deviceId ;
    }

    /**
     * Fetches the default User-Agent from the system properties.
     */
    public static String getUserAgent(){
        String userAgent = "";
        try {
            // System.getProperty returns null when the property is unset, and that null is
            // returned as is rather than "".
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            LogUtil.LogMe("User-Agent property cannot be retrieved from System");
        }
        return userAgent;
    }


    /**
     * Identify the Device type on the basis of the UI mode and the screen size
     * Returns PHONE, TABLET, WATCH or TV
     */
    public static String getDeviceType() {
        if(LoginSdkInitializer.getContext() != null) {

            UiModeManager uiModeManager =
                    (UiModeManager) LoginSdkInitializer.getContext().getSystemService(Context.UI_MODE_SERVICE);
            // TV and watch modes are checked before any size test, so a large TV screen never
            // reaches the diagonal calculation.
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                return "TV";
            else if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_WATCH)
                return "WATCH";

            DisplayMetrics dm = LoginSdkInitializer.getContext().getResources().getDisplayMetrics();

            // Dividing pixels by dots per inch gives each side in inches. For example, 1080x2160
            // px at 420 dpi gives 2.57 and 5.14 in, a diagonal of about 5.75, hence PHONE.
            // 1600x2560 px at 320 dpi gives 5 and 8 in, about 9.43, hence TABLET.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            double screenInches = Math.sqrt(x + y); // Diagonal size

            return screenInches >= TABLET_DIAGONAL_SIZE ? "TABLET" : "PHONE";
        } else {
            return "PHONE";
        }
    }


    /** The app's label, or "" when it can't be read. */
    public static String getAppName() {
        Context context = LoginSdkInitializer.getContext();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** The app's version name, or "" when it can't be read. */
    public static String getAppVersion() {
        Context context = LoginSdkInitializer.getContext();
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 requests no extra package details. The missing-package exception maps to "",
            // the same as a null versionName.
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The mobile network operator's name, or "" without one. */
    public static String getCarrierName() {
        Context context = LoginSdkInitializer.getContext();
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty operator name from the platform is passed through unchanged.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** "WIFI", "CELLULAR", "ETHERNET" or "" for the active network. */
    public static String getNetworkType() {
        Context context = LoginSdkInitializer.getContext();
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "";
        }
        // Transports are checked in this order, so a network that reports both Wi-Fi and cellular
        // yields WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "CELLULAR";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return "";
    }
}
