package com.att.uve;

/**
 * Bytes as hexadecimal lines of sixteen, for the debug log.
 */
class HexDump {

    static String format(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xff)).append(i % 16 == 15 ? '\n' : ' ');
        }
        return sb.toString();
    }

    static String format(String text) {
        return format(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
