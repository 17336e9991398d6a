/*
 * Carries network and load statistics for playback as one JSON object: the nested Builder fills
 * the object through its setters, build hands it to the private constructor, and the getters read
 * it back. Every field name is rebuilt at call time from a length, a mask character and an offset
 * into a character table. The getters use the outer decoder and the setters use the Builder's own.
 * A missing field reads as null for text and -1 for numbers, and observed bandwidth also turns 0
 * into null.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultNetworkInformation implements NetworkInformation
{
    /**
     * Multiplier for the per-position mask in decodeReaderString; only the low 16 bits of its
     * product with the position reach each character.
     */
    private static long readerXorKey = -4128864620024820115L;
    private static char[] readerCharTable;

    static
    {
        readerCharTable = new char[]{};
    }

    /**
     * The object the builder filled, stored as the same reference, so setters called on that
     * Builder after build still change what this instance reports.
     */
    private final JSONObject payload;


    private DefaultNetworkInformation(JSONObject payload)
    {
        this.payload = payload;
    }

    @Override
    public String getPlayerState()
    {
        // For a value written by Builder.setPlayerState to come back here, this length-11,
        // offset-0 triple must decode to the same key as the setter's, even though the mask
        // characters and tables differ. The same pairing holds for every getter and setter below.
        return payload.optString(decodeReaderString(11, '\u963f', 0).intern(), null);
    }

    @Override
    public String getDataSpec()
    {
        return payload.optString(decodeReaderString(8, '\uf85e', 11).intern(), null);
    }

    @Override
    @Deprecated
    public Integer getObservedBandwidth()
    {
        // optInt yields 0 both when the field is absent and when 0 was stored, so both cases are
        // reported alike as null.
        int observedBandwidth = payload.optInt(decodeReaderString(17, '\ud263', 19).intern(), 0);
        if (observedBandwidth != 0)
        {
            return observedBandwidth;
        }
        return null;
    }

    @Override
    public long getBandwidthEstimate()
    {
        // -1 marks an absent value, so a stored -1 cannot be told apart from no value; the other
        // long and int getters use the same sentinel.
        return payload.optLong(decodeReaderString(17, '\0', 36).intern(), -1L);
    }

    @Override
    public String getDataType()
    {
        return payload.optString(decodeReaderString(8, '\ue9c6', 53).intern(), null);
    }

    @Override
    public String getTrackType()
    {
        return payload.optString(decodeReaderString(9, '\0', 61).intern(), null);
    }

    @Override
    public String getSelectionReason()
    {
        return payload.optString(decodeReaderString(15, '\0', 70).intern(), null);
    }

    @Override
    public String getFormatInformation()
    {
        return payload.optString(decodeReaderString(17, '\0', 85).intern(), null);
    }

    @Override
    public String getFormatId()
    {
        return payload.optString(decodeReaderString(8, '\u709b', 102).intern(), null);
    }

    @Override
    public int getFormatBitrate()
    {
        return payload.optInt(decodeReaderString(13, '\0', 110).intern(), -1);
    }

    @Override
    public String getFormatCodecs()
    {
        return payload.optString(decodeReaderString(12, '\u0e7c', 123).intern(), null);
    }

    @Override
    public String getFormatContainerMimeType()
    {
        return payload.optString(decodeReaderString(23, '\ubd0c', 135).intern(), null);
    }

    @Override
    public String getFormatSampleMimeType()
    {
        return payload.optString(decodeReaderString(20, '\0', 158).intern(), null);
    }

    @Override
    public long getMediaStartTimeMs()
    {
        return payload.optLong(decodeReaderString(14, '\0', 178).intern(), -1L);
    }

    @Override
    public long getMediaEndTimeMs()
    {
        return payload.optLong(decodeReaderString(12, '\0', 192).intern(), -1L);
    }

    @Override
    public long getElapsedRealtimeMs()
    {
        return payload.optLong(decodeReaderString(15, '\u8954', 204).intern(), -1L);
    }

    @Override
    public long getLoadDurationMs()
    {
        return payload.optLong(decodeReaderString(12, '\0', 219).intern(), -1L);
    }

    @Override
    public long getBytesLoaded()
    {
        return payload.optLong(decodeReaderString(11, '\0', 231).intern(), -1L);
    }

    /**
     * Rebuilds a string of length i from table entries i2 through i2+i-1. Each key owns its own
     * run: offset 0 with length 11 ends at 10, so the next key starts at 11, then 19, 36 and so
     * on, up to offset 231 with length 11, whose run ends at 241.
     */
    private static String decodeReaderString(int i, char c, int i2)
    {
        char[] cArr = new char[i];
        for (int i3 = 0; i3 < i; i3++)
        {
            // Each character is the table entry XORed with the mask c and with the low 16 bits of
            // readerXorKey times the position. At position 0 that product is 0, so the first
            // character is just the entry XORed with c.
            cArr[i3] = (char) (((char) (readerXorKey * i3)) ^ (readerCharTable[i2 + i3] ^ c));
        }
        return new String(cArr);
    }

    /**
     * Collects values into a fresh JSONObject. Setters return this so calls can be chained, and a
     * later call for the same field replaces the earlier value.
     */
    public static class Builder
    {
        private final JSONObject payload = new JSONObject();

        public Builder setPlayerState(String playerState)
        {
            put(decodeString(11, '\uef7a', 0).intern(), playerState);
            return this;
        }

        public Builder setDataSpec(String dataSpec)
        {
            put(decodeString(8, '\0', 11).intern(), dataSpec);
            return this;
        }

        /**
         * The matching getter maps a stored 0 to null, so setting 0 reads back as null.
         */
        public Builder setObservedBandwidth(Integer observedBandwidth)
        {
            put(decodeString(17, '\ub961', 19).intern(), observedBandwidth);
            return this;
        }

        public Builder setBandwidthEstimate(long bandwidthEstimate)
        {
            put(decodeString(17, '\u364a', 36).intern(), bandwidthEstimate);
            return this;
        }

        public Builder setDataType(String dataType)
        {
            put(decodeString(8, '\0', 53).intern(), dataType);
            return this;
        }

        public Builder setTrackType(String trackType)
        {
            put(decodeString(9, '\u083d', 61).intern(), trackType);
            return this;
        }

        public Builder setSelectionReason(String selectionReason)
        {
            put(decodeString(15, '\0', 70).intern(), selectionReason);
            return this;
        }

        public Builder setFormatInformation(String formatInformation)
        {
            put(decodeString(17, '\0', 85).intern(), formatInformation);
            return this;
        }

        public Builder setFormatId(String formatId)
        {
            put(decodeString(8, '\0', 102).intern(), formatId);
            return this;
        }

        public Builder setFormatBitrate(int formatBitrate)
        {
            put(decodeString(13, '\u159d', 110).intern(), formatBitrate);
            return this;
        }

        public Builder setFormatCodeds(String formatCodecs)
        {
            put(decodeString(12, '\0', 123).intern(), formatCodecs);
            return this;
        }

        public Builder setFormatContainerMimeType(String formatContainerMimeType)
        {
            put(decodeString(23, '\0', 135).intern(), formatContainerMimeType);
            return this;
        }

        public Builder setFormatSampleMimeType(String formatSampleMimeType)
        {
            put(decodeString(20, '\ua477', 158).intern(), formatSampleMimeType);
            return this;
        }

        public Builder setMediaStartTimeMs(long mediaStartTimeMs)
        {
            put(decodeString(14, '\ub128', 178).intern(), mediaStartTimeMs);
            return this;
        }

        public Builder setMediaEndTimeMs(long mediaEndTimeMs)
        {
            put(decodeString(12, '\0', 192).intern(), mediaEndTimeMs);
            return this;
        }

        public Builder setElapsedRealtimeMs(long elapsedRealtimeMs)
        {
            put(decodeString(15, '\u0fd2', 204).intern(), elapsedRealtimeMs);
            return this;
        }

        public Builder setLoadDurationMs(long loadDurationMs)
        {
            put(decodeString(12, '\ufcfc', 219).intern(), loadDurationMs);
            return this;
        }

        public Builder setBytesLoaded(long bytesLoaded)
        {
            put(decodeString(11, '\u9289', 231).intern(), bytesLoaded);
            return this;
        }

        /**
         * The built instance and this Builder keep the same payload, so building twice yields two
         * views of one object rather than two independent snapshots.
         */
        public NetworkInformation build()
        {
            return new DefaultNetworkInformation(payload);
        }

        // Failures to store a value are only logged as a warning.
        private void put(String key, Object value)
        {
            try
            {
                payload.put(key, value);
            }
            catch (JSONException jsonException)
            {
                // The warning text is assembled from three decoded pieces placed around the value
                // and the key. They come from table runs at 242, 259 and 271, just past the runs
                // used for field names. The stack trace is appended so the failed field can be
                // traced, and the key stays unset, so its getter returns its default.
                CoreManager.aLog().w(decodeString(17, '\u4220', 242).intern() + value
                        + decodeString(12, '\0', 259).intern() + key
                        + decodeString(10, '\0', 271).intern()
                        + Log.getStackTraceString(jsonException));
            }
        }


        /**
         * This key and table are separate from the outer decoder's, so a setter's triple matches
         * its getter only through the decoded result, not through equal arguments.
         */
        private static long xorKey = 8372866813407966550L;
        private static char[] charTable;

        static
        {
            charTable = new char[]{};
        }

        /**
         * Uses the same scheme as decodeReaderString: position k of the result is charTable[i2 +
         * k] XOR c XOR the low 16 bits of xorKey times k.
         */
        private static String decodeString(int i, char c, int i2)
        {
            char[] cArr = new char[i];
            for (int i3 = 0; i3 < i; i3++)
            {
                cArr[i3] = (char) (((char) (xorKey * i3)) ^ (charTable[i2 + i3] ^ c));
            }
            return new String(cArr);
        }
    }
}
