/*
 * Supplies the byte and crypto helpers the SCRAM mechanism uses: username escaping, splitting
 * "key=value" lists from server messages, Mac and MessageDigest creation, a single-block PBKDF2,
 * string concatenation into bytes, and byte-array XOR and comparison. Each method is static and
 * keeps no state, so calls are independent. The Mac helpers take both a Mac algorithm name and a
 * separate name used as the key algorithm. String-to-byte conversions use the platform default
 * charset.
 */
package com.att.uve;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pull a bunch of common routines together
 */
class SaslUtil {

    public enum NormalizationType {NORMALIZE_WITH_REPLACEMENTS, NORMALIZE_WITHOUT_REPLACEMENTS}

    /*
    Assuming you sent the server the following string in the username:
       "some,ugly=username"
       This needs to be normalized and passed as "some=2Cugly=3Dusername" with the given replacements string

     This only does the SCRAM replacements, not a full SASLprep.
  */
    public static String normalize(String something, NormalizationType repl) {
        // "=" is replaced before ",", so the "=" introduced by "=2C" is not escaped again: "a,b="
        // becomes "a,b=3D" and then "a=2Cb=3D".
        switch (repl) {
            case NORMALIZE_WITH_REPLACEMENTS:
                something = something.replace("=", "=3D");
                something = something.replace(",", "=2C");
                break;
            case NORMALIZE_WITHOUT_REPLACEMENTS:
                break;
        }
        return something;
    }

    /**
     * Splits a byte array into key/value pairs. Example: "r=abc,s=QQ==,i=4096" yields r to "abc",
     * s to "QQ==" and i to "4096"; a repeated key keeps its last value.
     */
    public static HashMap<String, String> parseAttributes(byte[] str, int offset, char valueListSep,
                                                          char keyValueSep) throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();
        int begin = offset;
        String value = null;
        String key = "";
        boolean seekingKey = true;
        int end = str.length;
        // Runs one step past the last index so the array end closes the final pair like a
        // separator.
        for (int i = offset; i <= end; i++) {
            // the end of the array closes the last pair like a separator
            if ((i == end) || (str[i] == valueListSep)) {
                // Empty segments, such as ",," or a trailing comma, are skipped; a non-empty
                // segment with no "=" throws.
                if (begin != i) {
                    value = new String(str, begin, i - begin);
                    if (seekingKey) {
                        throw new Exception("found " + valueListSep + " at location " + i + " without a value");
                    } else {
                        map.put(key, value);
                        seekingKey = true;
                    }
                }
                begin = i + 1;
            } else if ((i != end) && (str[i] == keyValueSep) && seekingKey) {
                key = new String(str, begin, i - begin);
                begin = i + 1;
                seekingKey = false;
            }
        }

        // check for end
        if (begin < end) {
            if (seekingKey) {
                // this str was not parsed properly
                throw new Exception("found end of array without a value");
            }
        }

        return map;
    }

    /**
     * Builds and keys a Mac; the key algorithm name is passed separately from the Mac algorithm
     * name.
     */
    public static Mac createMac(String algorithm, byte[] key, String algorithType) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(algorithm);
        initMac(mac, key, algorithType);
        return mac;
    }

    public static void writeString(ByteArrayOutputStream output, String src) throws Exception {
        output.write(src.getBytes());
    }

    public static void initMac(Mac mac, byte[] key, String algorithType) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec keySpec = new SecretKeySpec(key, algorithType);
        mac.init(keySpec);
    }

    /**
     * Returns at the first differing byte; unequal lengths give false.
     */
    public static boolean arraysEqual(byte[] b1, byte[] b2) {
        if (b1.length != b2.length) return false;
        for (int i = 0; i < b1.length; i++) {
            if (b1[i] != b2[i]) return false;
        }
        return true;
    }

    /**
     * Computes only the first PBKDF2 block, so the output length equals one Mac output. U1 is the
     * HMAC of the salt followed by the block number 1 as four bytes; each later round HMACs the
     * previous U and XORs it into the result.
     */
    public static byte[] pbkdf2(String macAlgorithm, String digestAlgorithm, byte[] password, byte[] salt, int iterations)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = createMac(macAlgorithm, password, digestAlgorithm);
        mac.update(salt);
        byte[] U = mac.doFinal(new byte[]{0, 0, 0, 1});
        byte[] result = new byte[U.length];
        System.arraycopy(U, 0, result, 0, U.length);
        // Counts 0 and 1 both leave the result as U1, since the loop starts at 1.
        for (int j = 1; j < iterations; j++) {
            initMac(mac, password, digestAlgorithm);
            U = mac.doFinal(U);
            for (int k = 0; k < result.length; k++) {
                result[k] ^= U[k];
            }
        }
        return result;
    }

    public static byte[] digest(String algorithm, byte[] src) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(src);
        return md.digest();
    }

    public static byte[] macCompute(String macAlgorithm, byte[] secretKey, String digestAlgorithm, byte[] input)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = createMac(macAlgorithm, secretKey, digestAlgorithm);
        return mac.doFinal(input);
    }

    public static byte[] concat(String... strings) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (String str : strings) {
            output.write(str.getBytes());
        }
        return output.toByteArray();
    }

    /**
     * Output length follows src0; a shorter src1 throws ArrayIndexOutOfBoundsException, so callers
     * match the lengths first.
     */
    public static byte[] xor(byte[] src0, byte[] src1) {
        int length = src0.length;
        byte[] dst = new byte[length];
        for (int i = 0; i < length; i++) {
            dst[i] = (byte) (src0[i] ^ src1[i]);
        }
        return dst;
    }

}
