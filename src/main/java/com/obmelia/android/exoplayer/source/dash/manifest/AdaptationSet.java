package com.obmelia.android.exoplayer.source.dash.manifest;

import java.util.List;

/**
 * A set of interchangeable representations (e.g. the video qualities) of a DASH period.
 */
public class AdaptationSet {
    public final int type;
    public final List<Representation> representations;

    public AdaptationSet(final int type, final List<Representation> representations) {
        this.type = type;
        this.representations = representations;
    }
}
