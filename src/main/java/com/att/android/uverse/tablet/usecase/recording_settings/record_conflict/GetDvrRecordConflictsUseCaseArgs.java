/*
 * Carries a guide broadcast and the DVR show found in conflict, and routes a visitor to the visit
 * overload for this type.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;

public class GetDvrRecordConflictsUseCaseArgs implements GetRecordConflictUseCaseArgs {

    protected EPGShowBroadcast epgShowBroadcast;
    protected DVRShow conflictedShow;

    public GetDvrRecordConflictsUseCaseArgs(EPGShowBroadcast epgShowBroadcast, DVRShow conflictedShow) {
        this.epgShowBroadcast = epgShowBroadcast;
        this.conflictedShow = conflictedShow;
    }

    @Override
    public <T> T accept(GetRecordConflictUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int hashCode() {
        return epgShowBroadcast.hashCode() + conflictedShow.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance is never equal even with the same
        // fields.
        if (!GetDvrRecordConflictsUseCaseArgs.class.equals(o.getClass())) {
            return false;
        }
        GetDvrRecordConflictsUseCaseArgs other = (GetDvrRecordConflictsUseCaseArgs) o;
        // Fields are compared by reference, so args built from equal but separate objects are
        // unequal; hashCode still agrees, since identical references give identical hashes.
        return other.epgShowBroadcast == epgShowBroadcast && other.conflictedShow == conflictedShow;
    }
}
