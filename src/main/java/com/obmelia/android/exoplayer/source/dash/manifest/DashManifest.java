package com.obmelia.android.exoplayer.source.dash.manifest;

import java.util.List;

/**
 * A DASH media presentation: its periods, each holding adaptation sets.
 */
public class DashManifest {
    /** One period of the presentation. */
    public static class Period {
        public final String id;
        public final long startMs;
        public final List<AdaptationSet> adaptationSets;

        public Period(final String id, final long startMs, final List<AdaptationSet> adaptationSets) {
            this.id = id;
            this.startMs = startMs;
            this.adaptationSets = adaptationSets;
        }
    }

    public final boolean dynamic;
    private final List<Period> periods;

    public DashManifest(final boolean dynamic, final List<Period> periods) {
        this.dynamic = dynamic;
        this.periods = periods;
    }

    public int getPeriodCount() {
        return periods.size();
    }

    public Period getPeriod(final int index) {
        return periods.get(index);
    }
}
