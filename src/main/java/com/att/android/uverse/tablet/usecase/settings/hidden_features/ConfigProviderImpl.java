/*
 * Answers device questions from the Build constants and app questions from package information
 * read once, at construction, from the injected context.
 */
package com.att.android.uverse.tablet.usecase.settings.hidden_features;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

public class ConfigProviderImpl implements ConfigProvider {

    public static final String TAG = "ConfigProviderImpl";

    private Context context;

    private PackageInfo packageInfo;

    @Inject
    private ConfigProviderImpl(Context context) {
        this.context = context;

        this.packageInfo = getPackageInfo();
    }

    @Override
    public String getDeviceId() {
        return ContextUtils.getDeviceID();
    }

    @Override

    public String getPackageName() {
        // Both package getters rely on the lookup in the constructor having succeeded; after a
        // failed lookup, packageInfo is null.
        return packageInfo.packageName;
    }

    @Override
    public String getVersionName() {
        return packageInfo.versionName;
    }

    @Override
    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getManufacturerName() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    private PackageInfo getPackageInfo() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags of 0 ask for the basic record only. A lookup failure is logged and null is
            // returned.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to get package info", e);
        }
        return packageInfo;
    }
}
