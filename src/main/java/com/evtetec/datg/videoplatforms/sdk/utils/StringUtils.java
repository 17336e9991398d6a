/*
 * Gives static string helpers for null-like checks, list separator rewriting, URL slugs, XML
 * escaping and an HMAC-SHA1 hex signature. The helpers do not depend on one another, except that
 * makeStringListFriendly uses isNotNull to check its inputs and computeSignature uses the HEXES
 * digit table. replaceBadCharacters is the one instance method.
 */
package com.evtetec.datg.videoplatforms.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class StringUtils {

    /**
     * Returns false for null, for "null" in any case, for empty or whitespace-only text and for
     * "-1"; "NULL" and "  " give false, while "0" gives true.
     */
    public static boolean isNotNull(String sValue) {
        boolean isNull = true;
        if (sValue != null && !sValue.equalsIgnoreCase("null") && !(sValue.trim().equals("")) && !(sValue.equalsIgnoreCase("-1"))) {
            isNull = false;
        }
        return !isNull;
    }

    /**
     * Removes every "null" substring, including inside words: "nullable" becomes "able". A null
     * input throws NullPointerException.
     */
    public String replaceBadCharacters(String sValue) {
        return sValue.replace("null", "");
    }

    /**
     * sSource is used as a regex character class, so each of its characters is a separator and
     * runs of them count as one. For "a, b;c" with ",;" and " / ", the split gives "a", " b" and
     * "c", which are trimmed and joined as "a / b / c". Invalid input returns "".
     */
    public static String makeStringListFriendly(String sValue, String sSource, String sDestination) {
        String sRet = "";
        if (isNotNull(sValue) && isNotNull(sSource) && sDestination != null && !sDestination.equalsIgnoreCase("null")) {
            String reg = "[" + sSource + "]+";
            Pattern p = Pattern.compile(reg);
            String[] data = p.split(sValue);
            for (int cntTeam = 0; cntTeam < data.length; cntTeam++) {
                if (cntTeam == 0) {
                    sRet += data[cntTeam].trim();
                } else {
                    sRet += sDestination + data[cntTeam].trim();
                }
            }
        }
        return sRet;
    }

    /**
     * A single character is only lowercased, so "!" stays "!". Longer titles are lowercased,
     * trimmed, have spaces turned into hyphens, lose all other characters outside a-z, 0-9 and
     * '-', and have hyphen runs collapsed: "Hello, World!" becomes "hello-world".
     */
    public static String makeUrlFriendlyTitle(String title) {
        String url = "";

        if (title != null && title.length() > 0) {
            if (title.length() == 1) {
                url = title.toLowerCase();
            } else {
                url = title.toLowerCase().trim().replaceAll("[ ]", "-").replaceAll("[^a-z0-9-]", "").replaceAll("-+", "-");
            }
        }
        return url;
    }

    /**
     * Lowercase digits, so signatures use a-f rather than A-F.
     */
    static final String HEXES = "0123456789abcdef";

    /**
     * Returns a string that will not allow xml special characters to be displayed
     *
     * @param sSource:
     *            String - Data to be screened for special characters in
     * @return String - Screened data string
     */
    public static String forXML(String sSource) {
        String sRetString = null;
        if (sSource != null) {
            // Order matters. Tags are stripped first, the five entities are then decoded, and all
            // five characters are re-escaped. Already-encoded text is therefore not
            // double-escaped: "&amp;" stays "&amp;". Encoded tags like "&lt;b&gt;" come back
            // escaped, not removed. A null input returns null.
            sRetString = sSource.replaceAll("\\<.*?>", "");

            sRetString = sRetString.replaceAll("&amp;", "&");
            sRetString = sRetString.replaceAll("&#039;", "'");
            sRetString = sRetString.replaceAll("&quot;", "\"");
            sRetString = sRetString.replaceAll("&gt;", ">");
            sRetString = sRetString.replaceAll("&lt;", "<");

            // Numeric entities other than &#039; are not decoded, so "&#39;" comes out as
            // "&amp;#39;".
            StringBuilder oReturn = new StringBuilder();
            StringCharacterIterator oSourceCharIter = new StringCharacterIterator(sRetString);
            char cCurrentChar = oSourceCharIter.current();
            while (cCurrentChar != CharacterIterator.DONE) {
                if (cCurrentChar == '<') {
                    oReturn.append("&lt;");
                } else if (cCurrentChar == '>') {
                    oReturn.append("&gt;");
                } else if (cCurrentChar == '\"') {
                    oReturn.append("&quot;");
                } else if (cCurrentChar == '\'') {
                    oReturn.append("&#039;");
                } else if (cCurrentChar == '&') {
                    oReturn.append("&amp;");
                } else {
                    oReturn.append(cCurrentChar);
                }
                cCurrentChar = oSourceCharIter.next();
            }

            sRetString = oReturn.toString();
        }

        return sRetString;
    }


    /**
     * Both strings are turned into bytes with the platform default charset, so non-ASCII input can
     * sign differently on different devices. HMAC-SHA1 yields 20 bytes, which become 40 hex
     * characters. Only the first 20 are kept, and a "0" in front gives 21 characters.
     */
    public static String computeSignature(String baseString, String keyString) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] keyBytes = keyString.getBytes();
        SecretKey secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");

        Mac mac = Mac.getInstance(secretKey.getAlgorithm());
        mac.init(secretKey);

        byte[] text = baseString.getBytes();

        byte[] digest = mac.doFinal(text);

        StringBuilder oHex = new StringBuilder(2 * digest.length);
        // Masking with 0xF0 before the shift avoids sign extension: byte -1 gives 0xF0 >> 4 = 15
        // and 0x0F = 15, so it becomes "ff".
        for (byte b : digest) {
            oHex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }

        String sDigest = oHex.toString();

        // Pad or truncate the hex digest to 20 characters
        if (sDigest.length() < 20) {
            for (int cntr = 0; cntr < (20 - sDigest.length()); cntr++) {
                sDigest = " " + sDigest;
            }
        } else if (sDigest.length() > 20) {
            sDigest = sDigest.substring(0, 20);
        }

        return "0" + sDigest;
    }
}
