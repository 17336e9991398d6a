/*
 * Extends the base rights object with a token read from the JSON at construction. getRenewalTTL
 * and getExpiryTime both pass through readLongField, which decrypts the token with
 * QpSecurityAccess, parses it as JSON and reads the named value as a long. Field names come from
 * decodeString.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;

import org.json.JSONObject;

@Instrumented
public class TokenRightsObject extends BaseRightsObject {

    private static long stringKey = -1646583961946211340L;

    /**
     * The token stays null if the constructor's lookup throws, and readLongField then returns 0
     * for every field.
     */
    private String token = null;

    public TokenRightsObject(JSONObject jsonObject) {
        super(jsonObject);
        try {
            // getString throws when the key is absent. The exception is logged and construction
            // still succeeds.
            this.token = jsonObject.getString(decodeString("").intern());
        } catch (Exception e) {
            CoreManager.aLog().e(decodeString("").intern() + e.toString());
        }
    }

    public long getRenewalTTL() {
        return readLongField(decodeString("").intern());
    }

    public long getExpiryTime() {
        return readLongField(decodeString("").intern());
    }

    /**
     * The result is 0 when the token is null or empty, when decryption or parsing fails, or when
     * the field is missing or not numeric. Callers cannot tell a stored 0 apart from a failure.
     */
    private long readLongField(String fieldName) {
        long field = 0;
        if (null != token) {
            if (!token.isEmpty()) {
                try {
                    String strJson = QpSecurityAccess.getInstance().decryptString(token);
                    JSONObject jsonObj = JSONObjectInstrumentation.init(strJson);
                    // The value is stored as a JSON string and converted with Long.parseLong, so a
                    // numeric JSON value read through getString still parses.
                    field = Long.parseLong(jsonObj.getString(fieldName));
                } catch (Exception e) {
                    CoreManager.aLog().e(decodeString("").intern() + e.toString());
                }
            } else {
                CoreManager.aLog().e(decodeString("").intern());
            }
        } else {
            CoreManager.aLog().e(decodeString("").intern());
        }
        return field;
    }

    // Decodes an obfuscated string constant; the first char is the per-string seed.
    private static String decodeString(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The first char is the seed and is not part of the output, which is why decoded is one
        // char shorter than the input.
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Each char is XORed with i times the seed and with stringKey. The cast to char keeps
            // only the low 16 bits. For example, with a seed of 3 the mask contribution at i = 2
            // is 6.
            decoded[i - 1] = (char) (int) (chars[i] ^ i * seed ^ stringKey);
        }
        return new String(decoded);
    }

}
