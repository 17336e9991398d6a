package com.ixletor.vstb.eventlogger.hidden.events.model;

import com.ixletor.core.config.exposed.device.IDeviceInfo;

/**
 * Device data that does not change during a session, read once at construction. Needs a non-null
 * deviceInfo whose hardware info is non-null.
 */
public class DeviceSegmentParam
{
    private String deviceName;
    private String deviceType;
    private String manufacturer;
    private String osPlatform;

    public DeviceSegmentParam(IDeviceInfo deviceInfo)
    {
        deviceName = deviceInfo.getDeviceModelName();
        deviceType = deviceInfo.getDeviceClassName();
        manufacturer = deviceInfo.getHardwareInfo().getManufacturer();
        osPlatform = deviceInfo.getPlatformId();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOsPlatform() {
        return osPlatform;
    }
}
