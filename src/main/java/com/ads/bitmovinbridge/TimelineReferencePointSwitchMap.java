/*
 * Maps MKTimelineReferencePoint ordinals to case numbers: END gives 1 and every other constant 0,
 * computed once at class load. If END is missing at runtime, the whole table stays zeros.
 */
package com.ads.bitmovinbridge;

import com.mirovio.mkplayer.config.media.MKTimelineReferencePoint;

public abstract class TimelineReferencePointSwitchMap {

    public static final int[] timelineReferencePointOrdinals;

    static {
        int[] mapping = new int[MKTimelineReferencePoint.values().length];
        try {
            mapping[MKTimelineReferencePoint.END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        timelineReferencePointOrdinals = mapping;
    }
}
