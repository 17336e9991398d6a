/*
 * Holds a fixed lookup from codec identifier strings to short audio format names, built once when
 * the class loads.
 */
package com.ads.bitmovinbridge;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class CodecNameMap {

    public static final Map<String, String> codecNames;

    public static final Map<String, String> getCodecNames() {
        return codecNames;
    }

    static {
        // The three mp4a strings and aacl all map to aac; any key not listed here gives null from
        // Map.get.
        codecNames = MapsKt.mapOf(TuplesKt.to("mp4a.40.2", "aac"), TuplesKt.to("mp4a.40.5", "aac"), TuplesKt.to("mp4a.40.29", "aac"), TuplesKt.to("aacl", "aac"), TuplesKt.to("ac-3", "ac3"), TuplesKt.to("ec-3", "eac3"));
    }
}
