package com.obmelia.android.exoplayer.source.dash.manifest;

/**
 * One representation (quality) of a DASH adaptation set.
 */
public abstract class Representation {
    public final String id;
    public final int bandwidth;

    protected Representation(final String id, final int bandwidth) {
        this.id = id;
        this.bandwidth = bandwidth;
    }

    /** A representation whose media is one segment (one file), addressed by byte ranges. */
    public static class SingleSegmentRepresentation extends Representation {
        public final String uri;

        public SingleSegmentRepresentation(final String id, final int bandwidth, final String uri) {
            super(id, bandwidth);
            this.uri = uri;
        }
    }

    /** A representation split into several segments. */
    public static class MultiSegmentRepresentation extends Representation {
        public MultiSegmentRepresentation(final String id, final int bandwidth) {
            super(id, bandwidth);
        }
    }
}
