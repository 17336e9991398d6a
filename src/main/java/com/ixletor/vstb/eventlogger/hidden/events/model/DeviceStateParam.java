/*
 * Takes a snapshot of device and network state from an IDeviceInfo at construction, converting
 * Android connectivity and telephony constants and the SIM state into the strings events carry.
 * The constructor reads each value once, and later device changes show up only if a setter is
 * called. The network kind comes from the public static getDeliveryNetworkType, which the
 * constructor calls first.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;

import java.util.Locale;

public class DeviceStateParam
{
    private String affiliate;
    private String mnc;
    private String mcc;
    private String locale;
    private int batteryState;
    private String simcardState;
    private String deliveryNetwork;

    public DeviceStateParam(IDeviceInfo deviceInfo)
    {
        // Stores the enum's value string, e.g. "1x" for cdma1x, not the constant's name.
        deliveryNetwork = getDeliveryNetworkType(deviceInfo).value;
        batteryState = deviceInfo.getBatteryPercent();
        // Uses the JVM default locale rather than anything from deviceInfo, in Locale.toString
        // form such as "en_US".
        locale = Locale.getDefault().toString();
        mnc = deviceInfo.getMobileNetworkCode();
        mcc = deviceInfo.getMobileCountryCode();
        affiliate = deviceInfo.getMobileCarrierName();
        setSimcardState(deviceInfo.getSimCardState());
    }

    public int getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public String getSimcardState() {
        return simcardState;
    }

    /**
     * Available and Locked both report active. A state with no case hits default and changes
     * nothing, so in the constructor the field would stay null.
     */
    public void setSimcardState(IDeviceInfo.SimCardState simcardState) {
        switch (simcardState)
        {
            case Available:
            case Locked:
            {
                this.simcardState = SimcardState.active.name();
            }
            break;

            case NotSupported:
            {
                this.simcardState = SimcardState.notpresent.name();
            }
            break;

            case Unavailable:
            {
                this.simcardState =SimcardState.unavailable.name();
            }
            break;

            case Unknown:
            {
                this.simcardState = SimcardState.unknown.name();
            }
            break;

            default:
                break;
        }
    }

    public void setSimcardState(SimcardState simcardState) {
        this.simcardState = simcardState.name();
    }


    public String getDeliveryNetwork() {
        return deliveryNetwork;
    }

    /**
     * Stores the value string, the same form the constructor derives.
     */
    public void setDeliveryNetwork(ContentDeliveryNetwork deliveryNetwork) {
        this.deliveryNetwork = deliveryNetwork.value;
    }

    public String getAffiliate() {
        return affiliate;
    }

    public void setAffiliate(String affiliate) {
        this.affiliate = affiliate;
    }

    public String getMobileNetworkCode() {
        return this.mnc;
    }

    public String getMobileCountryCode() {
        return this.mcc;
    }

    public void setMobileNetworkCode(String mnc)
    {
        this.mnc = mnc;
    }

    public void setMobileCountryCode(String mcc)
    {
        this.mcc = mcc;
    }

    /**
     * Each constant carries in value the string written to events; only cdma1x differs from its
     * name. wcdma is not produced by getDeliveryNetworkType.
     */
    public enum ContentDeliveryNetwork
    {
        gprs("gprs"),
        edge("edge"),
        hsdpa("hsdpa"), //3G
        cdma1x("1x"),
        evdo("evdo"),
        wcdma("wcdma"), //3G
        iden("iden"),
        wifi("wifi"),
        lte("lte"),
        ethernet("ethernet"),
        none("none"),
        unknown("unknown");

        public final String value;

        private ContentDeliveryNetwork(String value) {
            this.value = value;
        }
    }

    public enum SimcardState {
        unknown,
        notpresent,
        unavailable,
        active
    }

    /**
     * Chooses one of two switches: a cellular connection is classified by its telephony network
     * type, anything else by its connectivity type. The result starts as none and stays none for
     * any type without a case, so unknown comes only from a cellular NETWORK_TYPE_UNKNOWN.
     */
    public static ContentDeliveryNetwork getDeliveryNetworkType(IDeviceInfo deviceInfo)
    {
        HardwareInfo hw = deviceInfo.getHardwareInfo();
        // Only CELL_NETWORK_ACCESS counts as cellular; any other status, including no connection,
        // goes to the connectivity-type branch.
        boolean isCellNetwork = hw.getNetworkStatus() == NetworkStatus.CELL_NETWORK_ACCESS;
        ContentDeliveryNetwork  ret = ContentDeliveryNetwork.none;

        if (isCellNetwork == true)
        {
            switch(hw.getCellularNetworkType())
            {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    ret = ContentDeliveryNetwork.unknown;
                    break;

                case TelephonyManager.NETWORK_TYPE_GPRS:
                    ret = ContentDeliveryNetwork.gprs;
                    break;

                case TelephonyManager.NETWORK_TYPE_EDGE:
                    ret = ContentDeliveryNetwork.edge;
                    break;

                // CDMA here and 1xRTT below both map to cdma1x.
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    ret = ContentDeliveryNetwork.cdma1x;
                    break;

                // The UMTS and HSPA family types are all grouped under hsdpa.
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    ret = ContentDeliveryNetwork.hsdpa;
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    ret = ContentDeliveryNetwork.evdo;
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    ret = ContentDeliveryNetwork.cdma1x;
                    break;

                case TelephonyManager.NETWORK_TYPE_IDEN:
                    ret = ContentDeliveryNetwork.iden;
                    break;

                // EHRPD is reported as lte along with LTE itself.
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    ret = ContentDeliveryNetwork.lte;
                    break;
            }
        }
        else
        {
            switch(hw.getNetworkType())
            {
                // WiMAX connections are reported as wifi.
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                    ret = ContentDeliveryNetwork.wifi;
                    break;

                case ConnectivityManager.TYPE_ETHERNET:
                    ret = ContentDeliveryNetwork.ethernet;
                    break;
            }
        }

        return ret;
    }

}
