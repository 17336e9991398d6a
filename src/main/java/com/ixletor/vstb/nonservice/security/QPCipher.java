package com.ixletor.vstb.nonservice.security;

/**
 * Decodes the library's secured values through the native security library (libqpsecurity.so),
 * which is not in the tree: nothing is decoded, and decode gives null.
 */
public final class QPCipher {

    private QPCipher() {
    }

    /**
     * @return null: the value cannot be decoded
     */
    public static String decode(String value) {
        return null;
    }
}
