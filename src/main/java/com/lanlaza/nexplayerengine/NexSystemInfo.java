package com.lanlaza.nexplayerengine;

import android.os.Build;

/**
 * The device's CPU family as the engine's libraries are built for it.
 */
public class NexSystemInfo {

    /** ARMv7 (and 64-bit ARM, which runs ARMv7 code). */
    public static final int CPU_ARMV7 = 7;
    /** ARMv6. */
    public static final int CPU_ARMV6 = 6;
    /** ARMv5. */
    public static final int CPU_ARMV5 = 5;
    /** A CPU the engine has no libraries for. */
    public static final int CPU_UNSUPPORTED = 0;

    public static int getCPUInfo() {
        return getCPUInfo(Build.SUPPORTED_ABIS);
    }

    static int getCPUInfo(String[] abis) {
        int best = CPU_UNSUPPORTED;
        if (abis == null) return best;
        for (String abi : abis) {
            if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi)) return CPU_ARMV7;
            if ("armeabi-v6".equals(abi) || "armeabi-v6l".equals(abi)) best = Math.max(best, CPU_ARMV6);
            if ("armeabi".equals(abi)) best = Math.max(best, CPU_ARMV5);
        }
        return best;
    }
}
