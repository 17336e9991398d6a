/*
 * Show-explore deep link located by start time and tuner position. The factory chooses it over the
 * show-id variant when both keys are present. accept dispatches to the visitor's matching
 * overload.
 */
package com.att.android.uverse.tablet.deep_link;

public class ShowExploreStartTimeAndTunerPositionDeepLinkContentImpl extends ExtraParamsDeepLinkContent
        implements ShowExploreStartTimeAndTunerPositionDeepLinkWithParams {

    /**
     * Stored exactly as parsed from the query, with no unit conversion. A startTime of 1000 is
     * kept as 1000L.
     */
    private long startTime;
    /**
     * The tuner position is parsed as an int, so a value above Integer.MAX_VALUE becomes 0.
     */
    private int tunerPosition;

    public ShowExploreStartTimeAndTunerPositionDeepLinkContentImpl(final long startTime,
                                                                   final int tunerPosition,
                                                                   final ExtraParams extraParams) {
        super(extraParams);
        this.startTime = startTime;
        this.tunerPosition = tunerPosition;
    }

    @Override
    public <T> T accept(final DeepLinkVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getTunerPosition() {
        return tunerPosition;
    }
}
