/*
 * Exposes one variant session's details (domain, sub-domain, bandwidth, URI, video resolution,
 * start timestamp, start offset and extra attributes) by reading them from a JSONObject. Each
 * lookup key is built at run time by decodeString from a character table, an XOR constant and the
 * length, key and offset arguments of that call. The nested Builder fills its own JSONObject
 * through putField, and build() adds the current time before wrapping that object. rotationSeed
 * and rotationIndex are static counters shared by every instance and by decodeString. Each method
 * rewrites them modulo 128, and some methods pick their decode arguments by the counters' parity.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.VideoResolution;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultVariantSessionInformation implements VariantSessionInformation {
    /**
     * Both counters are static, so every instance and every thread reads and writes the same pair.
     * Their values stay in 0..127 because each update is a non-negative sum taken modulo 128.
     */
    private static int rotationSeed;
    private static int rotationIndex = 1;
    /**
     * xorKey and encodedChars are the inputs that decodeString combines with its key argument. No
     * method in the class assigns them after initialisation.
     */
    private static long xorKey = -1782548897022826401L;
    private static char[] encodedChars = {};
    /**
     * Backing object for every getter. It is held by reference, so a Builder that keeps adding
     * fields after build() changes what this instance returns.
     */
    private final JSONObject json;

    public DefaultVariantSessionInformation(JSONObject json) {
        this.json = json;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation
    public String getDomain() {
        rotationIndex = (rotationSeed + 61) % 128;
        // optString gives an empty string rather than null when the decoded key is absent.
        String domain = json.optString(decodeString(6, '\u6c57', 0).intern());
        int next = rotationIndex + 47;
        rotationSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 2 / 0;
        }
        return domain;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation
    public String getSubDomain() {
        int step = rotationSeed + 39;
        rotationIndex = step % 128;
        int length;
        int offset;
        // The parity of step selects which slice of the table is decoded as the key. For example,
        // with rotationSeed 0, step is 39, which is odd, so decodeString(9, ..., 6) is used.
        if (step % 2 == 0) {
            length = 17;
            offset = 127;
        } else {
            length = 9;
            offset = 6;
        }
        String subDomain = json.optString(decodeString(length, '\u9a02', offset).intern());
        int next = rotationSeed + 83;
        rotationIndex = next % 128;
        if (next % 2 == 0) {
            ((DefaultVariantSessionInformation) null).superHashCode();
        }
        return subDomain;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation
    public Integer getBandwidth() {
        int step = rotationIndex + 17;
        rotationSeed = step % 128;
        String key;
        int fallback;
        // Both the decoded key and the default depend on parity. If rotationIndex is 1, step is
        // 18, which is even, so the slice of length 15 at offset 15 is read with default 0. An odd
        // step reads the slice of length 89 at offset 97 with default 1. optInt boxes a primitive,
        // so the result is never null.
        if (step % 2 == 0) {
            key = decodeString(15, '\0', 15).intern();
            fallback = 0;
        } else {
            key = decodeString(89, '\0', 97).intern();
            fallback = 1;
        }
        return json.optInt(key, fallback);
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation
    public String getUri() {
        rotationIndex = (rotationSeed + 25) % 128;
        String uri = json.optString(decodeString(3, '\u24e9', 30).intern());
        rotationIndex = (rotationSeed + 79) % 128;
        return uri;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation
    public VideoResolution getVideoResolution() {
        rotationSeed = (rotationIndex + 123) % 128;
        // opt returns the stored object as it is, or null when the key is absent. A stored value
        // of another type makes this cast throw ClassCastException.
        VideoResolution resolution = (VideoResolution) json.opt(decodeString(15, '\u562e', 33).intern());
        rotationSeed = (rotationIndex + 3) % 128;
        return resolution;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation
    public Long getPlaybackStartTimestamp() {
        rotationIndex = (rotationSeed + 51) % 128;
        // optLong yields 0 when the key is missing or not numeric, so the boxed result is never
        // null.
        Long timestamp = json.optLong(decodeString(9, '\udc82', 48).intern());
        rotationSeed = (rotationIndex + 111) % 128;
        return timestamp;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation
    public Integer getPlaybackStartOffset() {
        int step = rotationIndex + 71;
        rotationSeed = step % 128;
        String key;
        // An odd step decodes 113 chars from offset 121, and an even step decodes 11 chars from
        // offset 57. The resulting int defaults to 0 when the key is absent.
        if (step % 2 != 0) {
            key = decodeString(113, '\u36c0', 121);
        } else {
            key = decodeString(11, '\u36c0', 57);
        }
        Integer offset = json.optInt(key.intern());
        int next = rotationSeed + 57;
        rotationIndex = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return offset;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation
    public JSONObject getAdditionalAttributes() {
        rotationIndex = (rotationSeed + 1) % 128;
        // Returns null when the key is missing or its value is not a JSON object.
        JSONObject attributes = json.optJSONObject(decodeString(20, '\u2825', 68).intern());
        rotationIndex = (rotationSeed + 37) % 128;
        return attributes;
    }

    @Override // java.lang.Object
    public String toString() {
        // The timestamp is taken as epoch milliseconds and formatted with a decoded pattern in
        // Locale.US, so the text does not vary with the device locale.
        Date date = new Date(getPlaybackStartTimestamp().longValue());
        DateFormat dateFormat = new SimpleDateFormat(decodeString(12, '\ue0a8', 88).intern(), Locale.US);
        Integer bandwidth = getBandwidth();
        if (!(bandwidth != null)) {
            rotationIndex = (rotationSeed + 95) % 128;
            bandwidth = 0;
            rotationSeed = (rotationIndex + 5) % 128;
        }
        // Joins decoded literal pieces with the domain, the bandwidth, the formatted start time
        // and the start offset. The last two values pass through String.format with decoded
        // templates.
        return new StringBuilder().append(decodeString(9, '\udb21', 100).intern()).append(getDomain()).append(decodeString(12, '\0', 109).intern()).append(bandwidth).append(decodeString(1, '\u91ce', 121).intern()).append(String.format(decodeString(22, '\u8a28', 122).intern(), dateFormat.format(date))).append(String.format(decodeString(22, '\0', 144).intern(), getPlaybackStartOffset())).toString();
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        int step = rotationSeed + 63;
        rotationIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (this == o) {
            rotationSeed = (rotationIndex + 3) % 128;
            return true;
        }
        if (o == null) {
            return false;
        }
        rotationSeed = (rotationIndex + 69) % 128;
        // Comparing getClass makes an instance of any subclass unequal to an instance of this
        // class.
        if (getClass() != o.getClass()) {
            return false;
        }
        DefaultVariantSessionInformation other = (DefaultVariantSessionInformation) o;
        // Start timestamp, start offset, bandwidth, domain, sub-domain and URI are compared in
        // that order. Video resolution and additional attributes take no part, which matches the
        // fields that hashCode mixes.
        if (!getPlaybackStartTimestamp().equals(other.getPlaybackStartTimestamp())) {
            return false;
        }
        if (!getPlaybackStartOffset().equals(other.getPlaybackStartOffset())) {
            return false;
        }
        if (getBandwidth() != null) {
            int check = rotationSeed + 25;
            rotationIndex = check % 128;
            boolean sameBandwidth = getBandwidth().equals(other.getBandwidth());
            if (check % 2 == 0) {
                ((DefaultVariantSessionInformation) null).superHashCode();
            }
            if (!sameBandwidth) {
                return false;
            }
        } else if (other.getBandwidth() != null) {
            return false;
        }
        if (getDomain() != null ? !getDomain().equals(other.getDomain()) : other.getDomain() != null) {
            return false;
        }
        if (getSubDomain() != null ? !getSubDomain().equals(other.getSubDomain()) : other.getSubDomain() != null) {
            return false;
        }
        if (getUri() != null ? getUri().equals(other.getUri()) : other.getUri() == null) {
            int last = rotationSeed + 5;
            rotationIndex = last % 128;
            if (last % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String domain = getDomain();
        int domainHash;
        if (domain != null) {
            rotationSeed = (rotationIndex + 7) % 128;
            domainHash = getDomain().hashCode();
        } else {
            domainHash = 0;
        }
        int result = domainHash * 31;
        int subDomainHash;
        if (getSubDomain() != null) {
            int step = rotationSeed + 61;
            rotationIndex = step % 128;
            subDomainHash = getSubDomain().hashCode();
            if (step % 2 == 0) {
                ((DefaultVariantSessionInformation) null).superHashCode();
            }
        } else {
            rotationIndex = (rotationSeed + 5) % 128;
            subDomainHash = 0;
        }
        result = (result + subDomainHash) * 31;
        int bandwidthHash;
        if (getBandwidth() != null) {
            bandwidthHash = getBandwidth().hashCode();
        } else {
            rotationIndex = (rotationSeed + 13) % 128;
            bandwidthHash = 0;
        }
        // Field hashes are folded in with multiplier 31, in the order domain, sub-domain,
        // bandwidth, URI, timestamp, offset. The timestamp term is x ^ (x >>> 32) because >>>
        // binds tighter than ^. For example, x = 2^32 + 5 gives x ^ 1 = 2^32 + 4, which casts to
        // int 4.
        return (((result + bandwidthHash) * 31 + (getUri() != null ? getUri().hashCode() : 0)) * 31
                + (int) (getPlaybackStartTimestamp().longValue() ^ getPlaybackStartTimestamp().longValue() >>> 32)) * 31
                + getPlaybackStartOffset().intValue();
    }

    // Decodes an entry of the encoded character table.
    private static String decodeString(int length, char key, int offset) {
        rotationSeed = (rotationIndex + 119) % 128;
        char[] chars = new char[length];
        int index = 0;
        while (!(index >= length)) {
            rotationIndex = (rotationSeed + 9) % 128;
            // Each output char is the table char at offset + index, XORed with index * xorKey ^
            // key and cut to its low 16 bits. At index 0 this is just the table char XOR key.
            // offset + length must not exceed the table length, or the read throws
            // ArrayIndexOutOfBoundsException. A length of 0 returns an empty string.
            chars[index] = (char) (encodedChars[offset + index] ^ ((index * xorKey) ^ key));
            index++;
            rotationIndex = (rotationSeed + 93) % 128;
        }
        return new String(chars);
    }

    /**
     * Collects fields into its own JSONObject. The constructor stores a string and two integers
     * under decoded keys, the setters add optional fields and return this for chaining, and
     * build() adds the creation time. It keeps its own static counters, XOR constant and character
     * table, separate from those of the outer class.
     */
    public static class Builder {
        private static int builderRotation = 1;
        private static int builderCounter;
        private static long builderXorKey = 6568355308957932688L;
        private static char[] builderEncodedChars = {};
        JSONObject json = new JSONObject();

        public Builder(String str, Integer num, Integer num2) {
            putField(decodeString(6, (char) 60475, 0).intern(), str);
            putField(decodeString(15, (char) 0, 6).intern(), num);
            putField(decodeString(11, (char) 8520, 21).intern(), num2);
        }

        public Builder setSubDomain(String subDomain) {
            builderCounter = (builderRotation + 103) % 128;
            putField(decodeString(9, '\u124e', 32).intern(), subDomain);
            int next = builderRotation + 99;
            builderCounter = next % 128;
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return this;
        }

        public Builder setUri(String uri) {
            builderCounter = (builderRotation + 83) % 128;
            putField(decodeString(3, '\0', 41).intern(), uri);
            builderRotation = (builderCounter + 43) % 128;
            return this;
        }

        public Builder setVideoResolution(VideoResolution resolution) {
            int step = builderCounter + 89;
            builderRotation = step % 128;
            // The counter's parity picks one of two table slices as the key. Both slices use a
            // zero key argument.
            String key = step % 2 == 0 ? decodeString(89, '\0', 10) : decodeString(15, '\0', 44);
            putField(key.intern(), resolution);
            int next = builderRotation + 101;
            builderCounter = next % 128;
            if (next % 2 != 0) {
                ((Builder) null).superHashCode();
            }
            return this;
        }

        public DefaultVariantSessionInformation build() {
            // Stamps the current wall-clock time in epoch milliseconds on each call. Calling
            // build() twice overwrites the stamp, and both results share the same JSONObject.
            putField(decodeString(9, '\0', 59).intern(), new Date().getTime());
            DefaultVariantSessionInformation information = new DefaultVariantSessionInformation(json);
            builderCounter = (builderRotation + 23) % 128;
            return information;
        }

        private void putField(String key, Object value) {
            int step = builderRotation + 33;
            builderCounter = step % 128;
            try {
                // In org.json, a null value removes the key instead of storing null.
                json.put(key, value);
                if (step % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
            } catch (JSONException e) {
                // A JSONException, for example from a NaN or infinite number, is not rethrown. A
                // warning with the key and value is logged, and the field stays unset.
                CoreManager.aLog()
                        .w(new StringBuilder().append(decodeString(16, '\0', 68).intern()).append(value)
                        .append(decodeString(10, '\0', 84).intern()).append(key).append(decodeString(8, '\0', 94).intern()).append(value)
                        .toString());
                return;
            }
            int next = builderCounter + 115;
            builderRotation = next % 128;
            if (next % 2 == 0) {
                ((Builder) null).superHashCode();
            }
        }

        // Decodes an entry of the builder's encoded character table.
        private static String decodeString(int length, char key, int offset) {
            int step = builderRotation + 45;
            builderCounter = step % 128;
            char[] chars = new char[length];
            int index = step % 2 != 0 ? 1 : 0;
            for (; index < length; index++) {
                // Uses the same XOR scheme as the outer decodeString, but with builderEncodedChars
                // and builderXorKey.
                chars[index] = (char) (builderEncodedChars[offset + index] ^ ((index * builderXorKey) ^ key));
            }
            String result = new String(chars);
            builderRotation = (builderCounter + 63) % 128;
            return result;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
