/*
 * Wraps a rights JSON object together with the time it was created. The constructor accepts either
 * the wrapped form that toJSONObject writes or a raw rights object, and fills in the timestamp in
 * both cases. getSecureRightsObject decrypts an embedded token through QpSecurityAccess into a
 * JSON view, and getSecureExtendedAttributes builds on that view. String keys come from
 * decodeString.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.openvideoservice.CharBlockCipher;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public abstract class BaseRightsObject {

    public static final String CREATION_TIMESTAMP = "VstbCreationTimeStamp";

    /**
     * Each decodeString call clones this key, so every decode starts from the same key state even
     * if processBlock alters the array it is given.
     */
    private static int[] stringKey = {};

    protected long mRightsObjectCreationTimestampMillis = 0;
    protected JSONObject mRightsObject = null;

    protected BaseRightsObject(JSONObject rightsObject) {
        {
            // Input that carries the key toJSONObject writes the timestamp under is read as that
            // wrapped form. The inner object and the stored timestamp are taken back unchanged.
            if (rightsObject.has(decodeString(new int[]{}, 21).intern())) {
                mRightsObject = rightsObject.optJSONObject(decodeString(new int[]{}, 12).intern());
                mRightsObjectCreationTimestampMillis = rightsObject.optLong(decodeString(new int[]{}, 21).intern());
            } else {
                mRightsObject = rightsObject;
                // In the raw form the timestamp defaults to 0. Zero is then replaced by the
                // current time, so an object without a stored stamp is dated at construction.
                mRightsObjectCreationTimestampMillis = mRightsObject.optLong(decodeString(new int[]{}, 21).intern(), 0);
                if (mRightsObjectCreationTimestampMillis == 0 ) {
                    mRightsObjectCreationTimestampMillis = System.currentTimeMillis();
                }
            }

            CoreManager.aLog().d(decodeString(new int[]{}, 15).intern() + mRightsObjectCreationTimestampMillis + decodeString(new int[]{}, 1).intern() + mRightsObject);

            // The decrypted view is built here only for logging and is not kept, so each later
            // call to getSecureRightsObject decrypts again.
            JSONObject secureObject = getSecureRightsObject();

            if (secureObject != null) {
                CoreManager.aLog().d(decodeString(new int[]{}, 22).intern() + secureObject);
            }
        }
    }

    /**
     * Returns the rights object definition.
     * @return JSON object of the rights object.
     */
    public JSONObject getRightsObjectDefinition() {
        return mRightsObject;
    }

    /**
     * This function returns extended-attributes from the right object.
     * @return JSON object containing extended attributes.
     */
    public JSONObject getExtendedAttributes() {
        JSONObject extendedAttributes = getRightsObjectDefinition().optJSONObject(decodeString(new int[]{}, 18).intern());
        // An empty object is returned instead of null, so callers can chain opt lookups without
        // null checks.
        return extendedAttributes != null ? extendedAttributes : new JSONObject();
    }

    /**
     * This function returns extended-attributes from the decrypted right object.
     * @return JSON object containing extended attributes.
     */
    public JSONObject getSecureExtendedAttributes() {
        JSONObject extendedAttributes = getSecureRightsObject().optJSONObject(decodeString(new int[]{}, 18).intern());
        return extendedAttributes != null ? extendedAttributes : new JSONObject();
    }

    /**
     * timestamp of when this RightsObject is derived.
     * @return timestamp in millis.
     */
    public long getRightsObjectTimestamp() {
        return mRightsObjectCreationTimestampMillis;
    }

    /**
     * Produces the wrapped form that the constructor's first branch reads back. A round trip
     * therefore keeps the original timestamp instead of restamping it with the current time.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject j = new JSONObject();
        j.put(decodeString(new int[]{}, 21).intern(), mRightsObjectCreationTimestampMillis);
        j.put(decodeString(new int[]{}, 12).intern(), this.mRightsObject);
        return j;
    }

    protected JSONObject getSecureRightsObject() {
        String jwt = getRightsObjectDefinition().optString(decodeString(new int[]{}, 12).intern(), null);
        // The token is looked up under a first key, and a second key is tried only when the first
        // yields null.
        jwt = (jwt == null) ? getRightsObjectDefinition().optString(decodeString(new int[]{}, 5).intern(), null) : jwt;

        JSONObject decryptedObject = null;

        if (jwt != null) {
            // Any decryption or parse failure is logged as a warning and falls through to an empty
            // object, so this method never returns null.
            try {
                String decryptedJwt = QpSecurityAccess.getInstance().decryptString(jwt);
                decryptedObject = JSONObjectInstrumentation.init(decryptedJwt);
            } catch (Exception e) {
                CoreManager.aLog().w(decodeString(new int[]{}, 63).intern() + e);
            }
        }
        if (decryptedObject == null) {
            decryptedObject = new JSONObject();
        }
        return decryptedObject;
    }

    // Decodes an obfuscated string constant, two chars per int, four chars per cipher block.
    private static String decodeString(int[] encoded, int length) {
        char[] block = new char[4];
        char[] decoded = new char[encoded.length << 1];
        int[] key = stringKey.clone();
        // The loop consumes ints in pairs. Each int supplies two chars from its high and low 16
        // bits, giving a four-char block. For example, 0x00410042 yields 0x41 then 0x42 before the
        // cipher runs.
        for (int i = 0; i < encoded.length; i += 2) {
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            block[2] = (char) (encoded[i + 1] >> 16);
            block[3] = (char) encoded[i + 1];
            CharBlockCipher.processBlock(block, key, false);
            int offset = i << 1;
            decoded[offset] = block[0];
            decoded[offset + 1] = block[1];
            decoded[offset + 2] = block[2];
            decoded[offset + 3] = block[3];
        }
        // decoded holds two chars per int. Length trims the padding from the last block: with 4
        // ints, 8 chars are decoded and a length of 5 keeps the first 5.
        return new String(decoded, 0, length);
    }
}
