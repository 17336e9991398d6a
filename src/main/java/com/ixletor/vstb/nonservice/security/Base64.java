/*
 * A static wrapper over android.util.Base64 that turns strings into Base64 text through their
 * UTF-8 bytes and back.
 */
package com.ixletor.vstb.nonservice.security;

import java.nio.charset.Charset;

/**
 * Base64 of strings, as UTF-8 bytes, on one line.
 */
public final class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Base64() {
    }

    public static String encodeString(String value) {
        return android.util.Base64.encodeToString(value.getBytes(UTF_8), android.util.Base64.NO_WRAP);
    }

    public static String decodeString(String value) {
        // Text that is not valid Base64 makes android.util.Base64.decode throw
        // IllegalArgumentException.
        return new String(android.util.Base64.decode(value, android.util.Base64.NO_WRAP), UTF_8);
    }
}
