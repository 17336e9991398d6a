package com.att.uve;

/** Base64 of the set-top-box protocol's binary fields (SASL salts, proofs, DCM texts). */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) throws java.io.IOException {
        try {
            return java.util.Base64.getDecoder().decode(text.trim());
        } catch (IllegalArgumentException e) {
            throw new java.io.IOException("not Base64: " + e.getMessage(), e);
        }
    }
}
