package com.ixletor.cpp.exposed.security;

import com.ixletor.cpp.exposed.error.CoreException;

/**
 * The device's trusted clock, kept by the native core library (libQPCore.so), which is not in this tree: this class keeps no clock of its own.
 */
public final class Device {

    /**
     * Whether the device's time can be trusted.
     */
    public enum TimeTrustResult {
        Trusted,
        Untrusted,
        Unknown
    }

    private static final Device sInstance = new Device();

    private Device() {
    }

    public static Device getInstance() {
        return sInstance;
    }

    /**
     * @param serverTimeSeconds the server's time, in seconds.
     * @throws CoreException always: the native core that keeps the trusted time is not available.
     */
    public void setTrustedTime(long serverTimeSeconds) throws CoreException {
        throw CoreException.newCoreValidationException();
    }

    /**
     * @return {@link TimeTrustResult#Unknown}: without the native core the time cannot be checked.
     */
    public TimeTrustResult isTimeTrusted() {
        return TimeTrustResult.Unknown;
    }
}
