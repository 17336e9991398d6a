/*
 * Holds the live-TV lookup key, a tuner position and a start time. It has the same fields and
 * rules as the guide args, but the exact class test keeps the two types distinct.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

/**
 * The get enhanced show from live tv UseCase Args: tuner and start time to replace the show data
 */
class GetLiveEnhancedShowUseCaseArgs extends GetEnhancedShowUseCaseArgs {
    protected final int tunerPosition;
    protected final long startTime;

    GetLiveEnhancedShowUseCaseArgs(final int tunerPosition, final long startTime) {
        this.tunerPosition = tunerPosition;
        this.startTime = startTime;
    }

    @Override
    public <T> T accept(final GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int hashCode() {
        // The hash is that of the joined decimal digits. For example, tuner 4 with start 100
        // hashes "4100", the same as tuner 41 with start 0, and equals separates such cases.
        return (""+tunerPosition+startTime).hashCode();
    }

    @Override
    public boolean equals(final Object obj) {

        if(obj == null) { return false; }
        // Requiring this exact class means guide args with equal values do not match.
        if( ! GetLiveEnhancedShowUseCaseArgs.class.equals(obj.getClass())){ return false; }

        final GetLiveEnhancedShowUseCaseArgs objA = (GetLiveEnhancedShowUseCaseArgs) obj;
        return (objA.startTime==startTime) && (objA.tunerPosition == tunerPosition);
    }
}
