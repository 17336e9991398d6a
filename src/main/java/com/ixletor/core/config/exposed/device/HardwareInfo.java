package com.ixletor.core.config.exposed.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

/**
 * Hardware detail retriever
 */
public class HardwareInfo
{
    private final Context mContext;

    public HardwareInfo(Context context)
    {
        // Keeping only the application context means this object does not hold an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns manufacturer of the product/hardware.
     *
     * @return The manufacturer of the product/hardware
     */
    public String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    /**
     * Returns the end-user-visible name for the end product.
     *
     * @return The product's model
     */
    public String getModel()
    {
        return Build.MODEL;
    }

    /**
     * Gets the brand (e.g., carrier).
     *
     * @return the brand
     */
    public String getBrand()
    {
        return Build.BRAND;
    }

    /**
     * The API level of the OS.
     *
     * @return The API level of the OS
     */
    public int getOSVersion()
    {
        return AndroidApiLevelUtils.getApiLevel();
    }

   /**
    * The user-visible release version string.
    *
    * @return The user-visible release version string
    */
   public String getOSReleaseVersion()
   {
       return  Build.VERSION.RELEASE;
   }

    /**
     * Returns true if the application is running on an emulator.
     *
     * @return true only if the application is running on an emulator
     */
    public boolean isEmulator()
    {
        // Heuristic match on Build fields. Any single clause matching is enough to report an
        // emulator.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("golfdish")
                || Build.HARDWARE.contains("vbox86")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || (Build.MODEL!= null && Build.MODEL.equals("sdk"))
                || "google_sdk".equals(Build.PRODUCT));
    }

    /**
     * Returns the NETWORK_TYPE constant defined in {@link android.telephony.TelephonyManager}.
     *
     * @return the cellular network type
     */
    public int getCellularNetworkType()
    {
        TelephonyManager telephonyManager = SystemServiceUtils.getTelephonyManager(mContext);
        // NETWORK_TYPE_UNKNOWN is returned when no telephony service is available.
        return (telephonyManager != null) ? telephonyManager.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Returns Active network type
     *
     * @return Active network type
     */
    @SuppressWarnings("deprecation")
    public int getNetworkType()
    {
        // TYPE_DUMMY remains the result when there is no connected network or the lookup throws.
        int networkType = ConnectivityManager.TYPE_DUMMY;
        //On an emulator, assume it is using WIFI
        if(isEmulator())
        {
            // Emulators skip the connectivity query entirely.
            networkType = ConnectivityManager.TYPE_WIFI;
        }
        else
        {
            // Any exception here is swallowed and the result stays TYPE_DUMMY.
            try
            {
                ConnectivityManager connectivityManager = SystemServiceUtils.getConnectivityManager(mContext);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // The network must be both available and connected before its type is reported.
                if(activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
                {
                    networkType = activeNetwork.getType();
                }
            }
            catch (Exception e)
            {
            }
        }
        return(networkType);
    }

    /**
     * Returns an enumeration representing the current network status
     * @return the current network status
     */
    public NetworkStatus getNetworkStatus()
    {
        // NO_NETWORK_ACCESS remains the result when nothing is connected or the lookup throws.
        NetworkStatus status = NetworkStatus.NO_NETWORK_ACCESS;
        if (isEmulator())
            status = NetworkStatus.WIFI_NETWORK_ACCESS;
        else
        {
            try
            {
                ConnectivityManager connectivityManager = SystemServiceUtils.getConnectivityManager(mContext);
                TelephonyManager telephonyManager = SystemServiceUtils.getTelephonyManager(mContext);

                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if(activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected())
                {
                    // Cellular is reported only for a mobile network whose data state is
                    // connected. Every other connected case, including mobile with data not
                    // connected, is reported as WIFI_NETWORK_ACCESS.
                    if(
                            (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) &&
                                    (telephonyManager != null) &&
                                    (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED))
                    {
                        status = NetworkStatus.CELL_NETWORK_ACCESS;
                    }
                    else
                    {
                        status = NetworkStatus.WIFI_NETWORK_ACCESS;
                    }
                }

            }
            catch (Exception e)
            {
                // The exception is logged rather than thrown, and the status keeps its default.
                CoreManager.aLog().d("Exception thrown when getting network status: %s", Log.getStackTraceString(e));
            }
        }
        return(status);
    }

    /**
     * Returns the device resolution/screen-size
     * @return Device's screen-size in pixels
     */
    @SuppressLint("NewApi")
	public Point getDeviceResolution()
    {
        Display display = SystemServiceUtils.getWindowManager(mContext).getDefaultDisplay();
        Point size = new Point();
        // Checks go from the highest API level down. getRealSize includes the area used by system
        // decorations, getSize reports the application's display area, and very old levels fall
        // back to getWidth and getHeight.
        if (AndroidApiLevelUtils.isApi17())
        {
            display.getRealSize(size);
        }
        else if (AndroidApiLevelUtils.isApi13())
        {
            display.getSize(size);
        }
        else
        {
            size.set(display.getWidth(), display.getHeight());
        }
        return(size);
    }
}
