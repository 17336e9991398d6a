package com.att.android.uverse.tablet.recording.settings.models;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;

/**
 * Pairs a DVRShow with an optional EPG broadcast, as the parameter sets inside
 * RecordActionRequest.
 */
public class RecordActionRequestParams {

    private DVRShow dvrShow;
    private EPGShowBroadcast epgShowBroadcast;

    public RecordActionRequestParams(DVRShow dvrShow, EPGShowBroadcast epgShowBroadcast) {
        this.dvrShow = dvrShow;
        this.epgShowBroadcast = epgShowBroadcast;
    }

    /**
     * Leaves the broadcast null, so getEpgShowBroadcast returns null for objects built here and
     * callers must check before use.
     */
    public RecordActionRequestParams(DVRShow dvrShow) {
        this.dvrShow = dvrShow;
        this.epgShowBroadcast = null;
    }

    public DVRShow getDvrShow() {
        return dvrShow;
    }

    public EPGShowBroadcast getEpgShowBroadcast() {
        return epgShowBroadcast;
    }
}
