/*
 * Decides whether the device passes security checks and whether its time can be trusted, based on
 * plugin security services. getDeviceSecurityResults merges the checks reported by every service
 * and removes the checks named in a startup ignore list. If the blacklisted-package check remains,
 * it drops that check as well when every reported package is on the configured whitelist. An empty
 * remaining set means the device passes. isTimeTrusted requires every service to report trusted
 * time. The static counters are shared by all instances and change on almost every call.
 */
package com.ixletor.vstb.service.core;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.DeviceSecurityProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeviceSecurityProviderImpl implements DeviceSecurityProvider
{
    // Key parts used by decodeString
    private static long keyLongPart = 0L;
    private static char keyChar = '\u4e45';
    private static int keyInt = 0;
    // Counters driving the guard branches throughout this class
    private static int sequenceCounter = 1;
    private static int guardState = 0;

    /**
     * Read once when the instance is built, so the plugin manager must already be available then;
     * setSecurityServices can replace it later.
     */
    private Collection<DeviceSecurityService> securityServices = InternalLibraryManager.getInstance().getPluginManager().getSecurityServices();
    /**
     * Source of the ignore-list and whitelist startup parameters; it may be null, which
     * parseIgnoredChecks handles by ignoring nothing.
     */
    private LibraryConfiguration libraryConfiguration = LibraryManager.getInstance().getConfiguration();

    /**
     * Returns a failing result that names only SecurityProviders when no service is registered,
     * because nothing could be checked.
     */
    @Override
    public DeviceSecurityResults getDeviceSecurityResults(Context applicationContext)
    {
        guardState = (sequenceCounter + 79) % 128;
        if (securityServices.isEmpty())
        {
            return new DeviceSecurityResults(false, EnumSet.of(DeviceSecurityResults.SecurityCheck.SecurityProviders), null);
        }

        // The merged set holds every check that at least one service reported, and it can be
        // changed in place by the filtering steps below.
        Set<DeviceSecurityResults.SecurityCheck> checks = collectSecurityChecks(securityServices);

        // Ignored checks are removed before the whitelist step, so ignoring
        // BlacklistedPackageNames also skips the package comparison.
        Set<DeviceSecurityResults.SecurityCheck> ignoredChecks = parseIgnoredChecks();
        checks.removeAll(ignoredChecks);
        CoreManager.aLog().d(decodeString('\u3ff9', "", "\0\0\0\0", -305840203, "").intern() + ignoredChecks);

        // Package names are collected from all services even when the blacklisted-package check is
        // not in the set, so the unfiltered list may still be returned at the end.
        List<String> blacklisted = collectBlacklistedPackages(securityServices);
        // Loaded once here and later returned in the failing result, so callers see which packages
        // were exempted.
        List<String> androidDeviceSecurityWhitelistPackageNames = loadWhitelistPackageNames();

        // Whitelist filtering, for example: blacklisted [p1, p2] with whitelist [p2] leaves [p1],
        // so the check stays and p1 is logged; with whitelist [p1, p2] the list empties and the
        // check is dropped. removeAll on an ArrayList removes every duplicate occurrence.
        if (checks.contains(DeviceSecurityResults.SecurityCheck.BlacklistedPackageNames))
        {
            sequenceCounter = (guardState + 105) % 128;
            if (sequenceCounter % 2 == 0)
            {
                blacklisted.removeAll(androidDeviceSecurityWhitelistPackageNames);

                boolean empty = blacklisted.isEmpty();
                int guardValue = 52 / 0;
                if (empty)
                {
                    checks.remove(DeviceSecurityResults.SecurityCheck.BlacklistedPackageNames);
                }
                else
                {
                    CoreManager.aLog().d(decodeString('\uf651', "", "\0\0\0\0", 1365353615, "").intern() + blacklisted);
                }
            }
            else
            {
                blacklisted.removeAll(androidDeviceSecurityWhitelistPackageNames);

                if (blacklisted.isEmpty())
                {
                    checks.remove(DeviceSecurityResults.SecurityCheck.BlacklistedPackageNames);
                }
                else
                {
                    CoreManager.aLog().d(decodeString('\uf651', "", "\0\0\0\0", 1365353615, "").intern() + blacklisted);
                }
            }
        }

        CoreManager.aLog().d(decodeString('\u0d47', "", "\0\0\0\0", -2055202955, "").intern() + checks);

        // Passing means an empty set: no check was reported, or every reported check was ignored
        // or cleared by the whitelist.
        if (checks.isEmpty())
        {
            return new DeviceSecurityResults(true, null, null);
        }
        else
        {
            // The failing result carries the remaining checks, the blacklisted packages and the
            // whitelist used to filter them.
            return new DeviceSecurityResults(false, checks, blacklisted, androidDeviceSecurityWhitelistPackageNames);
        }
    }

    /**
     * Looks the services up again on each call instead of using the field, so setSecurityServices
     * has no effect here. With no services the result is false. The loop does not stop at the
     * first untrusted service, so every service is queried and logged, and isTimeTrusted is called
     * twice on each one.
     */
    @Override
    public boolean isTimeTrusted(Context applicationContext)
    {
        guardState = (sequenceCounter + 23) % 128;
        Collection<DeviceSecurityService> securityServices = InternalLibraryManager.getInstance().getPluginManager().getSecurityServices();

        boolean trusted;
        if (securityServices.isEmpty())
        {
            sequenceCounter = (guardState + 61) % 128;
            trusted = false;
        }
        else
        {
            trusted = true;
            for (DeviceSecurityService service : securityServices)
            {
                CoreManager.aLog().d(decodeString('\0', "", "\0\0\0\0", 0, "").intern() + service.getClass().getSimpleName() + decodeString('\u35ba', "", "\0\0\0\0", 0, "").intern() + service.isTimeTrusted());
                if (!service.isTimeTrusted())
                {
                    trusted = false;
                }
            }
        }

        return trusted;
    }


    /**
     * Replaces the collection that getDeviceSecurityResults reads.
     */
    public void setSecurityServices(Collection<DeviceSecurityService> services)
    {
        guardState = (sequenceCounter + 119) % 128;
        if (guardState % 2 == 0)
        {
            securityServices = services;
        }
        else
        {
            securityServices = services;
            int guardValue = ((Object[]) null).length;
        }
        sequenceCounter = (guardState + 41) % 128;
    }

    /**
     * Replaces the configuration read by the ignore-list and whitelist parsers.
     */
    public void setLibraryConfiguration(LibraryConfiguration configuration)
    {
        guardState = (sequenceCounter + 51) % 128;
        if (guardState % 2 == 0)
        {
            libraryConfiguration = configuration;
        }
        else
        {
            libraryConfiguration = configuration;
            int guardValue = 37 / 0;
        }
    }

    /**
     * Combines the reported checks as a union in an EnumSet, so a check reported by several
     * services appears once. A null return from isDeviceSecure is not handled here.
     */
    private EnumSet<DeviceSecurityResults.SecurityCheck> collectSecurityChecks(Collection<DeviceSecurityService> services)
    {
        sequenceCounter = (guardState + 35) % 128;
        EnumSet<DeviceSecurityResults.SecurityCheck> combinedResults = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);
        for (DeviceSecurityService service : services)
        {
            guardState = (sequenceCounter + 55) % 128;
            combinedResults.addAll(service.isDeviceSecure());
        }

        return combinedResults;
    }

    /**
     * Services that return null are skipped. Duplicate names from different services are kept, in
     * service order.
     */
    private List<String> collectBlacklistedPackages(Collection<DeviceSecurityService> services)
    {
        List<String> blacklisted = new ArrayList<String>();

        for (DeviceSecurityService service : services)
        {
            List<String> servicePackageNames = service.getBlacklistedPackageNames();

            if (servicePackageNames != null)
            {
                blacklisted.addAll(servicePackageNames);
            }
            sequenceCounter = (guardState + 101) % 128;
        }
        sequenceCounter = (guardState + 89) % 128;

        return blacklisted;
    }

    /**
     * Returns an empty set when the configuration is null, when the parameter is missing or when
     * it is empty.
     */
    private Set<DeviceSecurityResults.SecurityCheck> parseIgnoredChecks()
    {
        Set<DeviceSecurityResults.SecurityCheck> ignoredChecks;

        guardState = (sequenceCounter + 39) % 128;
        if (guardState % 2 == 0)
        {
            ignoredChecks = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);
            if (libraryConfiguration == null)
            {
                return ignoredChecks;
            }
        }
        else
        {
            ignoredChecks = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);
            LibraryConfiguration configuration = libraryConfiguration;
            int guardValue = ((Object[]) null).length;
            if (configuration == null)
            {
                return ignoredChecks;
            }
        }

        String ignoredList = libraryConfiguration.getStartupParameter(LibraryConfiguration.StartupKey.ANDROID_DEVICE_SECURITY_CHECKS_IGNORE_LIST);

        if (ignoredList != null)
        {
            guardState = (sequenceCounter + 25) % 128;
            if (guardState % 2 == 0)
            {
                if (ignoredList.isEmpty())
                {
                    return ignoredChecks;
                }
            }
            else
            {
                boolean empty = ignoredList.isEmpty();
                int guardValue = 69 / 0;
                if (empty)
                {
                    return ignoredChecks;
                }
            }

            try
            {
                // Each token is trimmed and compared against the enum constant names. The
                // comparison is exact and case-sensitive, so an unknown or misspelled token
                // matches nothing and is dropped silently, and a repeated token adds nothing to
                // the set.
                for (String packageName : ignoredList.split(decodeString('\ub2ff', "", "\0\0\0\0", 2140335433, "").intern()))
                {
                    for (Iterator<DeviceSecurityResults.SecurityCheck> iterator = EnumSet.allOf(DeviceSecurityResults.SecurityCheck.class).iterator(); iterator.hasNext(); )
                    {
                        guardState = (sequenceCounter + 1) % 128;
                        if (guardState % 2 == 0)
                        {
                            DeviceSecurityResults.SecurityCheck check = iterator.next();
                            if (check.name().equals(packageName.trim()))
                            {
                                ignoredChecks.add(check);
                            }
                        }
                        else
                        {
                            DeviceSecurityResults.SecurityCheck check = iterator.next();
                            boolean matches = check.name().equals(packageName.trim());
                            ((DeviceSecurityProviderImpl) null).hashCode();
                            if (matches)
                            {
                                ignoredChecks.add(check);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception during parsing is logged. The checks matched before the exception
                // are still returned.
                CoreManager.aLog().d(decodeString('\u8cc9', "", "\0\0\0\0", -143789397, "").intern(), e);
            }
        }
        return ignoredChecks;
    }

    /**
     * Splits the whitelist parameter on the same separator as the ignore list and trims each
     * entry. A null configuration throws inside the try block, which is caught, so an empty list
     * is returned.
     */
    private List<String> loadWhitelistPackageNames()
    {
        List<String> whitelistPackageNames = new ArrayList<String>();
        try
        {
            String whitelistedPackageNames = libraryConfiguration.getStartupParameter(LibraryConfiguration.StartupKey.ANDROID_DEVICE_SECURITY_WHITELIST_PACKAGE_NAMES);
            if (whitelistedPackageNames != null)
            {
                sequenceCounter = (guardState + 39) % 128;
                // String.split keeps empty entries between adjacent separators but drops trailing
                // ones, so a value like "p1,,p2" would add an empty name.
                for (String whitelistedPackageName : whitelistedPackageNames.split(decodeString('\ub2ff', "", "\0\0\0\0", 2140335433, "").intern()))
                {
                    guardState = (sequenceCounter + 77) % 128;
                    whitelistPackageNames.add(whitelistedPackageName.trim());
                }
            }
        }
        catch (Exception e)
        {
            // On failure the entries added before the exception are kept and returned.
            CoreManager.aLog().d(decodeString('\u4bd9', "", "\0\0\0\0", 0, "").intern(), e);
        }
        guardState = (sequenceCounter + 111) % 128;
        if (guardState % 2 != 0)
        {
            int guardValue = 67 / 0;
        }
        return whitelistPackageNames;
    }

    // Decodes an obfuscated string constant
    private static String decodeString(char mask, String seed, String key, int offset, String encoded)
    {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] keyChars = null;
        if (key != null)
        {
            sequenceCounter = (guardState + 31) % 128;
            if (sequenceCounter % 2 == 0)
            {
                keyChars = key.toCharArray();
                int guardValue = ((Object[]) null).length;
            }
            else
            {
                keyChars = key.toCharArray();
            }
        }
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        // Both seed and key must be non-null, because clone is called on them. The copies keep the
        // arguments unchanged between calls.
        seedChars = seedChars.clone();
        keyChars = keyChars.clone();
        // The mask alters only the first seed char and the offset alters only the third key char,
        // so the key needs at least three chars.
        seedChars[0] = (char) (mask ^ seedChars[0]);
        keyChars[2] = (char) (keyChars[2] + offset);
        int length = encodedChars.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++)
        {
            // The seed is mixed again for every position before it is used. Each output char is
            // the encoded char XORed with seed char (index + 3) % 4 and the three static key
            // parts, so a non-empty input needs a seed of at least four chars.
            CharArrayMixer.mix(seedChars, keyChars, index);
            result[index] = (char) (encodedChars[index] ^ seedChars[(index + 3) % 4] ^ keyLongPart ^ keyInt ^ keyChar);
            sequenceCounter = (guardState + 55) % 128;
        }
        return new String(result);
    }
}
