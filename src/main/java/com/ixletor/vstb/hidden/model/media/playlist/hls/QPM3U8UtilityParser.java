/*
 * Converts between an HLS-style attribute list that follows a tag identifier and a key/value map.
 * parse cuts the identifier off the front, splits the rest into pairs and splits each pair at its
 * first key/value separator. generateString does the reverse: it writes up to three fixed keys
 * first, then the remaining keys, quoting the values that requiresQuotes selects. Every literal
 * key, separator and quote comes from decodeString, which reads slices of the shared keyChars
 * table mixed with xorKey.
 */
package com.ixletor.vstb.hidden.model.media.playlist.hls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class QPM3U8UtilityParser {

    public static Map<String,String> parse(String identifier, String tagWithAttrLists) {
        // Remove identifier
        if(identifier != null && !identifier.isEmpty()) {
            // Only the identifier's length is used, so the prefix itself is never compared; the
            // input must start with the identifier and be at least that long. A null or empty
            // identifier leaves the input whole.
            tagWithAttrLists = tagWithAttrLists.substring(identifier.length());
        }

        // A HashMap keeps no pair order, and a key that appears twice keeps only its last value.
        Map<String,String> keyValueAttributes = new HashMap<String, String>();
        // Split into attribute-value pairs
        String[] attrValPairs = tagWithAttrLists.split(decodeString(1,'\0',0).intern());

        // Split each pair at its first separator and add it to the map; pairs without one map to null
        for(int i = 0; i < attrValPairs.length; i++) {
            String attrValPair = attrValPairs[i].trim();
            int equalIndex = attrValPair.indexOf(decodeString(1,'\0',1).intern());
            if(equalIndex == -1) {
                keyValueAttributes.put(attrValPair, null);
            } else {
                // strip removes the decoded quote character from both ends of the value, which is
                // the same character generateString appends after quoted values.
                keyValueAttributes.put(attrValPair.substring(0, equalIndex),StringUtils.strip(attrValPair.substring(equalIndex + 1), decodeString(1,'\u1df0',2).intern()));
            }
        }

        return keyValueAttributes;
    }

    /**
     * attributes must be non-null; keys after the three fixed ones come out in the map's own
     * iteration order.
     */
    public static String generateString(String identifier,Map<String,String> attributes) {
        StringBuilder attributeString = new StringBuilder();

        if(identifier != null) {
            attributeString.append(identifier);
        }

        // These lookups only test whether each fixed key has a value; an absent key and a null
        // value both leave that key out.
        String firstValue = attributes.get(decodeString(9, '\0',3).intern());
        String secondValue = attributes.get(decodeString(4,'\u3585',12).intern());
        String thirdValue = attributes.get(decodeString(8,'\0', 16).intern());

        List<String> keys = new ArrayList<String>();

        if(firstValue != null) {
            keys.add(decodeString(9, '\0',3).intern());
        }

        if(secondValue != null) {
            keys.add(decodeString(4,'\u3585',12).intern());
        }

        if(thirdValue != null) {
            keys.add(decodeString(8,'\0', 16).intern());
        }


        // The flag is shared by both loops, so a separator goes between every pair and never
        // before the first one.
        boolean firstAttribute = true;
        for(String key : keys) {
            if(firstAttribute) {
                firstAttribute = false;
            } else {
                attributeString.append(decodeString(1,'\0',0).intern());
            }
            // The three fixed keys are written without asking requiresQuotes.
            attributeString.append(key + decodeString(1,'\0',1).intern() + attributes.get(key));
        }

        for(String key : attributes.keySet()) {
            // Skip attributes that were already written above or are always left out
            if(key.equals(decodeString(5,'\0', 24).intern()) || key.equals(decodeString(8,'\uf8c8', 29).intern()) || key.equals(decodeString(9,'\0', 3).intern()) || key.equals(decodeString(4,'\u3585', 12).intern()) || key.equals(decodeString(8,'\0', 16).intern())) {
                continue;
            }

            if(firstAttribute) {
                firstAttribute = false;
            } else {
                attributeString.append(decodeString(1,'\0',0).intern());
            }

            // The value must be non-null, because requiresQuotes calls equalsIgnoreCase on it.
            String valueString = attributes.get(key);

            if(requiresQuotes(key,valueString)) {
                // Quoted form is key, a two-character opening sequence, the value, then the
                // closing quote character.
                attributeString.append(key + decodeString(2,'\0',37).intern() + valueString + decodeString(1,'\u1df0',2).intern());
                continue;
            }

            attributeString.append(key + decodeString(1,'\0',1).intern() + valueString);
        }

        return attributeString.toString();
    }

    /**
     * Returns false when the value matches either of two literals ignoring case, when the key is
     * one of four fixed keys, or when it equals a fifth key; in every other case it returns true.
     * The first two of the four keys are the same ones generateString writes unquoted.
     */
    public static boolean requiresQuotes(String key, String value) {
        if(!value.equalsIgnoreCase(decodeString(3,'\0', 39).intern())) {
            if(!value.equalsIgnoreCase(decodeString(2,'\0', 42).intern())){

                if(key.equals(decodeString(9,'\0',3).intern())|| key.equals(decodeString(4,'\u3585',12).intern()) || key.equals(decodeString(10,'\0', 44).intern()) || key.equals(decodeString(7,'\ueba3',54).intern())) {
                    return false;
                } else {
                    if(!key.equals(decodeString(10,'\ua72e',61).intern())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    /**
     * Decodes a hard coded string.
     * @param strLength Length of the hard coded string.
     * @param xorVal XOR value used in the decryption logic.
     * @param xorIdx Index of the first character of the hard coded
     * string located in keyChars.
     */
    private static String decodeString(int strLength, char xorVal, int xorIdx) {

        // Character i is keyChars[xorIdx + i] XORed with ((i * xorKey) ^ xorVal); at i = 0 the
        // product is 0, so the first character is keyChars[xorIdx] ^ xorVal.
        char[] chars = new char[strLength];

        for (int i = 0; i < strLength; i++) {

            // The long product wraps on overflow and the cast keeps only its low 16 bits.
            char xorBy = (char) ((i * xorKey) ^ xorVal);
            char keyChar = keyChars[xorIdx + i];
            char _char = (char) (keyChar ^ xorBy);
            chars[i] = _char;
        }

        return new String(chars);
    }

    /**
     * Each call reads positions xorIdx through xorIdx + strLength - 1 of this shared table.
     */
    private static char[] keyChars = new char[] {};
    private static long xorKey = 7156901145171415039L;

}
