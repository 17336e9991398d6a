/*
 * Reports device security state by querying the singleton ObmeLiaAgent and caching the returned
 * SecureDeviceResult under the instance lock. isDeviceSecure turns the cached flags and blacklist
 * lists into a set of failed checks, while getBlacklistedPackageNames flattens both lists into
 * one. Both go through getSecurityResult, so they see the same snapshot until
 * invalidateSecurityResultsCache clears it. Time trust is not cached and is read from the agent on
 * every call.
 */
package com.ixletor.vstb.service.drm.obmelia;

import com.obmelia.drmagent.v2.SecureDeviceResult;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Implements DeviceSecurityService. This implementation is responsible for retrieving and processing security and time
 * information from ObmeLia's DRM Agent. It also caches the security results to prevent repeatedly
 * retrieving the data from the agent.
 *
 */
public class ObmeLiaDevice implements DeviceSecurityService {

    /**
     * Null until the first query; if the agent answers null the field stays null, so the next call
     * asks the agent again.
     */
    private SecureDeviceResult cachedResult = null;

    @Override
    public Set<DeviceSecurityResults.SecurityCheck> isDeviceSecure() {
        // An empty set is returned both when every check passes and when the running agent returns
        // no result.
        Set<DeviceSecurityResults.SecurityCheck> failedChecks = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);

        // Only check security results if DRM system has been initialized successfully.
        if (!ObmeLiaAgent.getInstance().isAgentRunning()){
            // When the agent is not running no result is fetched, so the cache stays untouched and
            // InitializationError is the only entry.
            CoreManager.aLog().w("Warning: ObmeLia Agent was not successfully started - verify initialization success / app permissions");
            failedChecks.add(DeviceSecurityResults.SecurityCheck.InitializationError);
        } else {
            SecureDeviceResult secureDeviceResult = getSecurityResult();
            if(secureDeviceResult != null) {
                if(secureDeviceResult.mPropertyCheckFailed) {
                    CoreManager.aLog().d("Device Security Check Failed: Inside Secure property check failed");
                    failedChecks.add(DeviceSecurityResults.SecurityCheck.Property);

                }

                if(secureDeviceResult.mFileSystemCheckFailed) {
                    CoreManager.aLog().d("Device Security Check Failed: Inside Secure file system check failed");
                    failedChecks.add(DeviceSecurityResults.SecurityCheck.FileSystem);
                }

                if(secureDeviceResult.mExecutableCheckFailed) {
                    CoreManager.aLog().d("Device Security Check Failed: Inside Secure executable check failed");
                    failedChecks.add(DeviceSecurityResults.SecurityCheck.Executable);
                }

                if(secureDeviceResult.mDirectoryPermissionCheckFailed) {
                    CoreManager.aLog().d("Device Security Check Failed: Inside Secure directory permission check failed");
                    failedChecks.add(DeviceSecurityResults.SecurityCheck.DirectoryPermission);
                }

                // Java packages and installed applications both map to BlacklistedPackageNames;
                // the EnumSet holds it once even when both lists are non-empty.
                if(secureDeviceResult.mBlackListedJavaPackages != null && secureDeviceResult.mBlackListedJavaPackages.size() > 0) {
                    for(String packageName : secureDeviceResult.mBlackListedJavaPackages) {
                        CoreManager.aLog().d("Device Security Check Failed: " + packageName + " found on device");
                    }
                    failedChecks.add(DeviceSecurityResults.SecurityCheck.BlacklistedPackageNames);
                }

                if(secureDeviceResult.mBlackListedInstalledApplications != null && secureDeviceResult.mBlackListedInstalledApplications.size() > 0) {

                    for(String packageName : secureDeviceResult.mBlackListedInstalledApplications) {
                        CoreManager.aLog().d("Device Security Check Failed: " + packageName + " found on device");
                    }
                    failedChecks.add(DeviceSecurityResults.SecurityCheck.BlacklistedPackageNames);
                }

            }

        }

        return failedChecks;
    }

    @Override
    public List<String> getBlacklistedPackageNames() {
        // Unlike isDeviceSecure, this queries the agent without checking isAgentRunning first; a
        // null result gives an empty list.
        return listBlacklistedPackages(getSecurityResult());
    }

    @Override
    public boolean isTimeTrusted() {
        // Delegated on each call rather than cached.
        return ObmeLiaAgent.getInstance().isTimeTrusted();
    }

    /**
     * Clears the cached device security results, so that the next call to isDeviceSecure or
     * getBlacklistedPackageNames queries the underlying ObmeLiaAgent again.
     */
    public synchronized void invalidateSecurityResultsCache() {
        cachedResult = null;
    }

    /**
     * Java packages come first, then installed applications; names are not deduplicated, so one
     * name present in both lists appears twice.
     */
    private List<String> listBlacklistedPackages(SecureDeviceResult secureDeviceResult) {
        List<String> blacklistedPackageNames = new ArrayList<String>();
        if (secureDeviceResult == null) {
            return blacklistedPackageNames;
        }
        if (secureDeviceResult.mBlackListedJavaPackages != null) {
            blacklistedPackageNames.addAll(secureDeviceResult.mBlackListedJavaPackages);
        }

        if (secureDeviceResult.mBlackListedInstalledApplications != null) {
            blacklistedPackageNames.addAll(secureDeviceResult.mBlackListedInstalledApplications);
        }

        return blacklistedPackageNames;
    }

    /**
     * Synchronized with invalidateSecurityResultsCache so a clear cannot interleave with the
     * check-and-fill of the cache.
     */
    private synchronized SecureDeviceResult getSecurityResult() {
        if (cachedResult == null) {
            cachedResult = ObmeLiaAgent.getInstance().isSecureDevice();
        }
        return cachedResult;
    }
}
