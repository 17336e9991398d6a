/*
 * Wraps a guide show for recording-details lookup. It copies the show's tuner position, start time
 * and recordable flag into fields the use case reads directly, and hands the show to the inherited
 * equality hook.
 */
package com.att.android.uverse.tablet.usecase.recording;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.helpers.EPGBroadCastEquality;

public class GetShowRecordingDetailsUseCaseArgs extends EPGBroadCastEquality implements GetRecordingDetailsUseCaseArgs {

    protected MRAShow mraShow;
    protected boolean isRecordable;
    protected int tunerPosition;
    protected long startTime;

    public GetShowRecordingDetailsUseCaseArgs(MRAShow mraShow) {
        this.mraShow = mraShow;

        Integer nullableTunerPosition = mraShow.getTunerPosition();
        // A missing tuner position or start time becomes 0, which the use case's non-positive
        // check treats as having no recording details.
        this.tunerPosition = nullableTunerPosition == null ? 0 : nullableTunerPosition;

        Long nullableStartTime = mraShow.getStartTime();
        this.startTime = nullableStartTime == null ? 0 : nullableStartTime;

        this.isRecordable = mraShow.isRecordable();
    }

    @Override
    public <T> T accept(GetShowRecordingDetailsUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    protected EPGShowBroadcast getEPGShowBroadCastForEqualsAndHashCode() {
        return mraShow;
    }

}
