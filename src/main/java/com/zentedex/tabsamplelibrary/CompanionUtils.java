package com.zentedex.tabsamplelibrary;

import java.util.Locale;

/**
 * Byte helpers of the companion protocol: hex text, GUIDs and 32-bit integers (network byte
 * order).
 */
public class CompanionUtils {

    /**
     * "0A1b" gives {0x0A, 0x1B}; an odd trailing digit is ignored.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Upper-case hex of the first count bytes.
     */
    public static String bytesToHexString(byte[] bytes, int count) {
        StringBuilder sb = new StringBuilder(count * 2);
        for (int i = 0; i < count && i < bytes.length; i++) {
            sb.append(String.format(Locale.US, "%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The 16 bytes of a GUID written "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx" (braces allowed), in
     * the order written.
     */
    public static byte[] GuidStringToBytes(String guid) {
        String hex = guid.replace("{", "").replace("}", "").replace("-", "");
        if (hex.length() != 32) throw new IllegalArgumentException("Not a GUID: " + guid);
        return hexStringToBytes(hex);
    }

    public static String BytesToGuidString(byte[] bytes) {
        String hex = bytesToHexString(bytes, 16).toLowerCase(Locale.US);
        return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20, 32);
    }

    public static void CopyInt(int value, byte[] dest, int offset) {
        dest[offset] = (byte) (value >>> 24);
        dest[offset + 1] = (byte) (value >>> 16);
        dest[offset + 2] = (byte) (value >>> 8);
        dest[offset + 3] = (byte) value;
    }

    public static int ReadInt(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 24) | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8) | (src[offset + 3] & 0xFF);
    }
}
