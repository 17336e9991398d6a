/*
 * Hashes text as UTF-8 with MD5 and returns the 32-character lower-case hex digest. Null hashes
 * the same as the empty string.
 */
package com.adobe.primetime.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5 {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            // Masking with 0xFF stops negative bytes from sign-extending, so each byte gives
            // exactly two hex digits.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xFF));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
