/*
 * Reads the host application's version name from the package manager, using the context's own
 * package name.
 */
package com.ixletor.core.config.exposed.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixletor.core.config.exposed.CoreManager;

/**
 * Reads the application information from the package manager.
 */
public class DefaultApplicationInfo implements IApplicationInfo {
    private final Context mContext;

    public DefaultApplicationInfo(Context context) {
        mContext = context;
    }

    @Override
    public String getVersionName() {
        try {
            // Flags 0 asks for no optional package details, since only versionName is read.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package manager does not know the context's package name, a warning is
            // logged and null is returned, so callers must accept a null version.
            CoreManager.aLog().w("Package %s not found", mContext.getPackageName(), e);
            return null;
        }
    }
}
