package com.att.android.uverse.tablet.usecase.explore;

/**
 * Identifies an airing by its start time and tuner position; a null value counts as 0. The end
 * time is optional (0 when unknown) and takes no part in equality.
 */
public class DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs extends DecentralizeExploreUseCaseArgs {

    final long startTime;
    final int tunerPosition;
    private long endTime;

    public DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(Long startTime, Integer tunerPosition) {
        this.startTime = normalize(startTime);
        this.tunerPosition = normalize(tunerPosition);
    }

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs that = (DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs) o;
        return startTime == that.startTime && tunerPosition == that.tunerPosition;
    }

    @Override
    public int hashCode() {
        return 31 * (int) (startTime ^ (startTime >>> 32)) + tunerPosition;
    }
}
