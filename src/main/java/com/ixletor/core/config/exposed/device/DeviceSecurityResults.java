package com.ixletor.core.config.exposed.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The Device Security Results use to represent the result of checks done to determine if the device is considered safe or not.
 */
public class DeviceSecurityResults
{

    /**
     * The possible checks that exist for determining if a device is "safe" or not.
     */
    public static enum SecurityCheck
    {
        Property,
        FileSystem,
        Executable,
        DirectoryPermission,
        BlacklistedPackageNames,
        SignedDevice,
        SecurityProviders,
        InitializationError
    }

    private final boolean mIsSecure;
    private List<String> mBlacklistedApps;
    private List<String> mWhitelistedApps;
    private Set<SecurityCheck> mDeviceSecurityFailures;

    /**
     * Create a new Device Security results instance.
     *
     * @param isSecure              If the device is secure or not.
     * @param securityFailures      The list of {@link SecurityCheck} that flagged the device as not secure.  Can be null if there aren't any.
     * @param securityErrors        The list of blacklisted packages encountered.  Can be null if there are none.
     */
    public DeviceSecurityResults(boolean isSecure, Set<SecurityCheck> securityFailures,
                                 List<String> securityErrors)
    {
        // The third argument becomes the blacklisted packages; the whitelisted list is left empty.
        this(isSecure, securityFailures, securityErrors, null);
    }

    /**
     * Create a new Device Security results instance.
     *
     * @param isSecure               If the device is secure or not.
     * @param securityFailures       The list of {@link SecurityCheck} that flagged the device as not secure.  Can be null if there aren't any.
     * @param blacklistedPackages    The list of blacklisted packages encountered.  Can be null if there are none.
     * @param whitelistedPackages    The list of unwhitelisted packages encountered.  Can be null if there are none.
     */
    public DeviceSecurityResults(boolean isSecure, Set<SecurityCheck> securityFailures,
                                 List<String> blacklistedPackages,
                                 List<String> whitelistedPackages)
    {
        mIsSecure = isSecure;
        // Null lists become an immutable empty list. Non-null lists are copied, so later changes
        // by the caller do not alter this result.
        if (blacklistedPackages == null)
        {
            mBlacklistedApps = Collections.emptyList();
        }
        else
        {
            mBlacklistedApps = new ArrayList<String>(blacklistedPackages);
        }
        if (whitelistedPackages == null)
        {
            mWhitelistedApps = Collections.emptyList();
        }
        else
        {
            mWhitelistedApps = new ArrayList<String>(whitelistedPackages);
        }

        if (securityFailures == null)
        {
            mDeviceSecurityFailures = Collections.emptySet();
        }
        else
        {
            // The argument must be null, an EnumSet or a non-empty set, because EnumSet.copyOf
            // cannot take an empty plain set.
            mDeviceSecurityFailures = EnumSet.copyOf(securityFailures);
        }
    }

    /**
     * Determines if the device is secure or not.
     *
     * @return true if secure, false otherwise.
     */
    public boolean isSecure()
    {
        return this.mIsSecure;
    }

    /**
     * Determines the checks which failed and flagged device as insecure.
     *
     * @return The list of checks that failed and flagged the device as insecure.
     */
    public Set<SecurityCheck> getDeviceSecurityFailures()
    {
        // The stored set may be Collections.emptySet(), which EnumSet.copyOf rejects because it is
        // empty and not an EnumSet, so the empty case is returned directly.
        if (mDeviceSecurityFailures.isEmpty())
        {
            return Collections.emptySet();
        }
        return EnumSet.copyOf(mDeviceSecurityFailures);
    }

    /**
     * The set list of blacklisted packages discovered on the device that flagged the device as not secure.
     *
     * @return set list of blacklisted packages discovered on the device that flagged the device as not secure.
     */
    public List<String> getBlacklistedApps()
    {
        // A fresh mutable copy is returned each time, so callers cannot change the stored list.
        return new ArrayList<String>(mBlacklistedApps);
    }

    /**
     * The set list of unwhitelisted apps encountered on the device that flagged the device as not secure.
     *
     * @return the set list of unwhitelisted apps encountered on the device that flagged the device as not secure.
     */
    public List<String> getWhitelistedApps()
    {
        // A fresh mutable copy is returned each time, so callers cannot change the stored list.
        return new ArrayList<String>(mWhitelistedApps);
    }
}
