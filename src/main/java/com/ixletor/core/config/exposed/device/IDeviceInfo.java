package com.ixletor.core.config.exposed.device;

/**
 * What the library knows of the device: its identity, class, phone hardware, battery and
 * security state. The providers can be replaced by the application.
 */
public interface IDeviceInfo {

    /**
     * The kind of device.
     */
    enum DeviceClass {
        Phone,
        Tablet,
        MediaConsole
    }

    /**
     * The state of the SIM card.
     */
    enum SimCardState {
        Unknown,
        NotSupported,
        Unavailable,
        Locked,
        Available
    }

    String getUniqueID();

    DeviceClass getDeviceClass();

    String getDeviceClassName();

    String getDeviceModelName();

    String getPlatformId();

    boolean hasMobilePhoneHardware();

    String getMobileCountryCode();

    String getMobileNetworkCode();

    String getMobileCarrierCountryCode();

    String getMobileCarrierName();

    String getMobilePhoneNumber();

    SimCardState getSimCardState();

    int getBatteryPercent();

    String getUniqueDrmDeviceIdForPlugin(String drmPluginClassname);

    DeviceSecurityResults getDeviceSecurityResults();

    boolean isTimeTrusted();

    void setDeviceIdProvider(DeviceIdProvider provider);

    DeviceIdProvider getDeviceIdProvider();

    void setDeviceClassProvider(DeviceClassProvider provider);

    DeviceClassProvider getDeviceClassProvider();

    void setDeviceSecurityProvider(DeviceSecurityProvider provider);

    DeviceSecurityProvider getDeviceSecurityProvider();

    void setDrmDeviceIdProvider(DrmDeviceIdProvider provider);

    DrmDeviceIdProvider getDrmDeviceIdProvider();

    HardwareInfo getHardwareInfo();
}
