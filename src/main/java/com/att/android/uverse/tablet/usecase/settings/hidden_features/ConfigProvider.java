package com.att.android.uverse.tablet.usecase.settings.hidden_features;

/**
 * Device and app identity strings, behind an interface so callers need no Context or Build access.
 */
public interface ConfigProvider {

    String getDeviceId();
    String getPackageName();
    String getVersionName();
    String getAndroidVersion();
    String getManufacturerName();
    String getModel();
}
