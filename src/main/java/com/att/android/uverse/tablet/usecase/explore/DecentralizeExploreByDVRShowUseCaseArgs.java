/*
 * Wraps a DVR show as explore input and routes itself to the visitor overload for this type.
 * Equality is looser than field-by-field. Start time, tuner position and show id are each passed
 * through normalize before comparing. Two instances are then equal when their tuner positions
 * match and either their start times or their show ids match.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse.model.DVRShow;

public class DecentralizeExploreByDVRShowUseCaseArgs extends DecentralizeExploreUseCaseArgs {
    final DVRShow dvrShow;

    public DecentralizeExploreByDVRShowUseCaseArgs(DVRShow dvrShow) {
        this.dvrShow = dvrShow;
    }

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DecentralizeExploreByDVRShowUseCaseArgs that = (DecentralizeExploreByDVRShowUseCaseArgs) o;

        // Both sides are normalized the same way, so comparisons are between normalized values.
        // The raw getter values are never compared directly.
        long startTime = normalize(this.dvrShow.getStartTime());
        int tunerPosition = normalize(this.dvrShow.getTunerPosition());
        int showId = normalize(this.dvrShow.getShowID());

        long otherStartTime = normalize(that.dvrShow.getStartTime());
        int otherTunerPosition = normalize(that.dvrShow.getTunerPosition());
        int otherShowId = normalize(that.dvrShow.getShowID());

        // Same tuner position, and either the same start time or the same show
        return tunerPosition == otherTunerPosition && (startTime == otherStartTime || showId == otherShowId);
    }

    /**
     * Uses only the normalized tuner position, which equals requires to match. Any two equal
     * instances therefore hash alike, even when they differ in start time or show id. For example,
     * tuner 2 at start 100 and tuner 2 at start 200, both with show 5, are equal and share hash 2.
     */
    @Override
    public int hashCode() {
        return normalize(dvrShow.getTunerPosition());
    }
}
