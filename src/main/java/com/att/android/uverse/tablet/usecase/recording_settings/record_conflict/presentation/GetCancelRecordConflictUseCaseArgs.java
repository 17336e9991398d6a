/*
 * Holds the three values a cancel-record-conflict request carries: the current DVR show, the
 * original DVR show and the original EPG broadcast. All three are set once in the constructor and
 * only read back through the getters.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;

public class GetCancelRecordConflictUseCaseArgs {

    /**
     * The fields are protected, so subclasses and classes in this package can read or replace them
     * without going through the getters.
     */
    protected DVRShow currentDvrShow;
    protected DVRShow originalDvrShow;
    protected EPGShowBroadcast originalEpgShowBroadcast;

    public GetCancelRecordConflictUseCaseArgs(DVRShow currentDvrShow, DVRShow originalDvrShow, EPGShowBroadcast originalEpgShowBroadcast){
        this.currentDvrShow = currentDvrShow;
        this.originalDvrShow = originalDvrShow;
        this.originalEpgShowBroadcast = originalEpgShowBroadcast;
    }

    public DVRShow getCurrentDvrShow(){return this.currentDvrShow;}
    public DVRShow getOriginalDvrShow(){return this.originalDvrShow;}
    public EPGShowBroadcast getOriginalEpgShowBroadcast(){return this.originalEpgShowBroadcast;}
}
