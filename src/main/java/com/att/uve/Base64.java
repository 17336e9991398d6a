package com.att.uve;

/** Base64 of the set-top-box protocol's binary fields (SASL salts, proofs, DCM texts). */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text.trim());
    }
}
