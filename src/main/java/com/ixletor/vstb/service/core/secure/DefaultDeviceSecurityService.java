/*
 * Runs device integrity checks and reports only the ones that fail. isDeviceSecure looks for a
 * flagged file, tries to start a command and searches the build tags for a marker, and adds one
 * SecurityCheck value for each group that fails. isTimeTrusted passes on the native Device time
 * check. Each string these checks use is decoded by decodeString at the moment it is needed.
 */
package com.ixletor.vstb.service.core.secure;

import android.os.Build;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.cpp.exposed.security.Device;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Performs {@link Build#TAGS}, file and command execution checks to determine if the device is secure.
 */
public class DefaultDeviceSecurityService implements DeviceSecurityService {
    private static long decodeKey = -5527394769812166096L;

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<DeviceSecurityResults.SecurityCheck> isDeviceSecure() {
        // An empty set means every check passed.
        Set<DeviceSecurityResults.SecurityCheck> failedSecurityChecks = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);
        // Determine if device can execute commands
        if (isFlaggedFilePresent() || canExecuteCommand()) {
            CoreManager.aLog().d(decodeString("").intern());
            failedSecurityChecks.add(DeviceSecurityResults.SecurityCheck.Executable);
        }
        // Device failed build tags check
        if ((hasFlaggedBuildTags())) {
            CoreManager.aLog().d(decodeString("").intern());
            failedSecurityChecks.add(DeviceSecurityResults.SecurityCheck.SignedDevice);
        }

        return failedSecurityChecks;
    }

    @Override
    public List<String> getBlacklistedPackageNames() {
        return Collections.emptyList();
    }

    @Override
    public boolean isTimeTrusted() {
        final Device.TimeTrustResult timeTrustResult = Device.getInstance().isTimeTrusted();
        CoreManager.aLog().d(decodeString("").intern() + timeTrustResult.toString());
        // Unknown counts as trusted, so only a definite non-Trusted result returns false.
        if (timeTrustResult == Device.TimeTrustResult.Unknown) {
            CoreManager.aLog().d(decodeString("").intern());
            return true;
        }
        return timeTrustResult == Device.TimeTrustResult.Trusted;
    }

    private boolean canExecuteCommand() {
        boolean canExecuteCommand = true;
        // Any exec that starts counts as executable; only an IOException clears the flag.
        try {
            Runtime.getRuntime().exec(decodeString("").intern());
        } catch (IOException e) {
            CoreManager.aLog().d(decodeString("").intern(), e);
            canExecuteCommand = false;
        }
        return canExecuteCommand;
    }

    private boolean isFlaggedFilePresent() {
        return new File(decodeString("").intern()).exists();
    }

    private boolean hasFlaggedBuildTags() {
        String buildTags = Build.TAGS;
        // Null tags are treated as not flagged.
        return buildTags != null && buildTags.contains(decodeString("").intern());
    }

    private static String decodeString(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharArrayKeyedTransform.transform(decodeKey, chars);
        // the first four characters are the key for the rest
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
        }
        // The four key characters are dropped, so the input must decode to at least four
        // characters or this constructor throws.
        return new String(decoded, 4, decoded.length - 4);
    }
}
