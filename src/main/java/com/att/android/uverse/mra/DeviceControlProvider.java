package com.att.android.uverse.mra;

/**
 * Supplies the DeviceControl flags for this device.
 */
public interface DeviceControlProvider
{
   /**
    * Get DeviceControl.
    * @return the DeviceControl for this device
    */
   DeviceControl getDeviceControl();
}
