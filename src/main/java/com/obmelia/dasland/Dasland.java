package com.obmelia.dasland;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.obmelia.drmagent.v2.SecureDeviceResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Combines a native device check, scans of installed packages and application paths, and a
 * SafetyNet result into one SecureDeviceResult.
 */
public class Dasland {

    /** Static String for TAG*/
    private static final String TAG = "Dasland";

    private static final String[] rootPackageNames = {
            "com.noshufou.android.su",
            "superuser",
            "supersu",
            "hideroot",
            "hiderooting",
            "com.amphoras.hidemyroot",
            "otarootkeeper",
            "rootbackup",
            "com.zachspong.temprootremovejb",
            "com.ramdroid.appquarantine",
            "com.devadvance.rootcloak",
            "de.robv.android.xposed",
            "com.yellowes.su",
            "com.saurik.substrate",
            "com.topjohnwu.magisk",
            "rootedhide",
            "hideyourroot",
            "com.hexamob.howtoroot"
    };

    // use this list in combination with endsWith to exclude packages that would otherwise match a root package name
    private static final String[] exemptPackageNames = {
            "com.binhbv.supersudoku",
            "com.tr1p1ea.supersurpriseegg.free"
    };

    /**
     * Matched as substrings of each lowercased publicSourceDir; exemptPathNames is checked first
     * by suffix.
     */
    private static final String[] rootPathNames = {
            "superuser",
            "androidroot",
            "root.apk",
            "com.noshufou.android.su",
            "hidemyroot"
    };

    /**
     * Entries are compared with endsWith against lowercased paths, so they must stay lowercase to
     * match.
     */
    private static final String[] exemptPathNames = {
            "apnwidget_baseroot.apkroot.apk",
            "com.binhbv.supersudoku-1/base.apk",
            "com.tr1p1ea.supersurpriseegg.free-1/base.apk"
    };

    /**
     * Compared with Build.MODEL by exact, case-sensitive string equality.
     */
    private static final List<String> exemptDeviceModels = Arrays.asList(new String[]{"SHIELD Android TV"});

    private c safetyNetChecker;
    /**
     * Set only after the checker is built without an exception; while false, runSafetyNetCheck
     * reports UNKNOWN.
     */
    private boolean safetyNetReady = false;

    private Context context;

    public class SafetyNetClassesMissing extends Exception {
        SafetyNetClassesMissing() {
            super("Google Safety Net classes missing");
        }
    }

    public class SafetyNetInitilizationError extends Exception {
        private int mError;

        SafetyNetInitilizationError(int error) {
            super("Google Safety Net initialization failed: " + error);
            mError = error;
        }

        public int getError() {
            return mError;
        }
    }

    /**
     * Function to check if application is running on rooted device
     *
     * @param context
     * @throws RuntimeException
     */
    public Dasland(Context context) throws RuntimeException {
        if (context == null) {
            throw new NullPointerException("Dasland: Context is null!");
        }
		
		// Runs before any native method of this class can be called.
		NativeLoader.load();

        this.context = context;

        // Skip SafetyNet initialisation on these device models
        if (exemptDeviceModels.contains(Build.MODEL)) {
            return;
        }

        try {
            initSafetyNet();
        } catch (SafetyNetClassesMissing e) {
            Log.e(TAG, e.getMessage());
        } catch (SafetyNetInitilizationError e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void initSafetyNet() throws SafetyNetClassesMissing, SafetyNetInitilizationError {
        // If this check fails, the SafetyNet API is not compiled into our client, thus we need to stop the initialisation now
        try {
            // ClassNotFoundException covers a class that is absent; NoClassDefFoundError covers
            // one that is present but cannot be linked.
            Class.forName("com.obmelia.dasland.c");
        }
        catch (NoClassDefFoundError e) {
            Log.w(TAG, e.getMessage());
            throw new SafetyNetClassesMissing();
        }
        catch (ClassNotFoundException e) {
            Log.w(TAG, e.getMessage());
            throw new SafetyNetClassesMissing();
        }

        try {
            safetyNetChecker = new c(context);
            safetyNetReady = true;
        }
        catch (com.obmelia.dasland.SafetyNetException e) {
            Log.w(TAG, e.getMessage());
            throw new SafetyNetInitilizationError(e.getErrorCode());
        }
    }

    /**
     * Function to detect known rooting apps
     *
     * @return list of matching package names
     */
    private List<String> findRootPackages() {
        List<String> apptoblock = new ArrayList<>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) { // for each installed package info item

            String pkgName = packageInfo.packageName.toLowerCase(); // set a variable to contain the name of the package from the current package_info item

            boolean matched = false;
            // The exempt names are compared with endsWith against the lowercased name, so they
            // must stay lowercase.
            for (String pkgn : exemptPackageNames) {
                if (pkgName.endsWith(pkgn)) matched = true;
            }
            if (matched) continue;             // if the package name ends with an exempt name, skip this package
            // No break, so a package that contains several root names is added once per match.
            for (String pkgn : rootPackageNames) {                // for each known root package name
                if (pkgName.contains(pkgn)) {          // if a known package name is contained in an installed package name
                    // The original-case package name is reported, although matching used the
                    // lowercased form.
                    apptoblock.add(packageInfo.packageName);
                }
            }
        }

        return apptoblock;
    }

    /**
     * Function to detect root paths
     *
     * @return list of matching source paths
     */
    private List<String> findRootPaths() {
        List<String> apptoblock = new ArrayList<>();

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo appInfo : apps) { // for each installed application info item

            String publicSourceDir = appInfo.publicSourceDir.toLowerCase(); // set a variable to contain the source path of the current application info item

            boolean matched = false;
            for (String pkgn : exemptPathNames) {
                if (publicSourceDir.endsWith(pkgn)) matched = true;
            }
            if (matched) continue;             // if the source path ends with an exempt path, skip this application
            // No break, so one path can be added several times if it contains several root names.
            for (String pkgn : rootPathNames) {                // for each known root path name
                if (publicSourceDir.contains(pkgn)) {          // if a known path name is contained in an installed application's source path
                    apptoblock.add(appInfo.publicSourceDir);
                }
            }
        }

        return apptoblock;
    }

    private SecureDeviceResult.SafetyNetCheckResult runSafetyNetCheck() {
        if (!safetyNetReady) {
            return SecureDeviceResult.SafetyNetCheckResult.UNKNOWN;
        }
        try {
            return safetyNetChecker.check();
        }
        catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return SecureDeviceResult.SafetyNetCheckResult.UNKNOWN;
        }
    }

    private native byte[] nativeReport();

    public byte[] collectReport() {
        return nativeReport();
    }

    private native int nativeIsSecureDevice();

    /**
     * Bits 16 and 32 of the native result set no field. For example, a result of 5 marks the
     * property and executable checks as failed.
     */
    public SecureDeviceResult performSecureDeviceCheck() {
        int result = nativeIsSecureDevice();

        SecureDeviceResult secureDeviceResult = new SecureDeviceResult();
        if ((result & 1) != 0) {
            secureDeviceResult.mPropertyCheckFailed = true;
        }
        if ((result & 2) != 0) {
            secureDeviceResult.mFileSystemCheckFailed = true;
        }
        if ((result & 4) != 0) {
            secureDeviceResult.mExecutableCheckFailed = true;
        }
        if ((result & 8) != 0) {
            secureDeviceResult.mDirectoryPermissionCheckFailed = true;
        }
        if ((result & 64) != 0) {
            secureDeviceResult.mMemoryCheckFailed = true;
        }
        // Always assigned, possibly empty lists, which isSecureDevice requires to be non-null.
        secureDeviceResult.mBlackListedJavaPackages = findRootPackages();
        secureDeviceResult.mBlackListedInstalledApplications = findRootPaths();
        secureDeviceResult.mSafetyNetCheckStatus = runSafetyNetCheck();

        return secureDeviceResult;
    }
}
