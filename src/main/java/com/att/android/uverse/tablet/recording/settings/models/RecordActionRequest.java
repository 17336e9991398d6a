/*
 * Holds one record action request: an integer id, its type, the broadcast it targets, and two
 * parameter sets. Every field is set once in the constructor and only read afterwards through
 * getters, so a request does not change after it is built. The current and next parameter sets let
 * a consumer compare the recording state before and after the action.
 */
package com.att.android.uverse.tablet.recording.settings.models;

import com.att.android.uverse.model.id.BroadcastID;

public class RecordActionRequest {

    private RecordActionRequestType requestType;
    private BroadcastID broadcastID;
    private int requestId;
    /**
     * Describes the show as it stands before the action.
     */
    private RecordActionRequestParams currentRecordActionRequestParams;
    /**
     * Describes the show as the action would leave it.
     */
    private RecordActionRequestParams nextRecordActionRequestParams;

    /**
     * The argument order differs from the field order: requestId comes first, then type,
     * broadcast, current and next.
     */
    public RecordActionRequest(int requestId,
                               RecordActionRequestType requestType, BroadcastID broadcastID
            , RecordActionRequestParams currentRecordActionRequestParams,
                               RecordActionRequestParams nextRecordActionRequestParams) {

        this.broadcastID = broadcastID;
        this.requestType = requestType;
        this.requestId = requestId;
        this.currentRecordActionRequestParams = currentRecordActionRequestParams;
        this.nextRecordActionRequestParams = nextRecordActionRequestParams;

    }

    public int getRequestId() {
        return requestId;
    }

    public RecordActionRequestType getRequestType() {
        return requestType;
    }

    public BroadcastID getBroadcastID() {
        return broadcastID;
    }

    public RecordActionRequestParams getCurrentRecordActionRequestParams() {
        return currentRecordActionRequestParams;
    }

    public RecordActionRequestParams getNextRecordActionRequestParams() {
        return nextRecordActionRequestParams;
    }

}
