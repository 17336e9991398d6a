/*
 * Maps each record state to a fixed integer code and back; fromInt returns null for any code other
 * than 0, 1 or 2.
 */
package com.ixletor.vstb.eventlogger.hidden.persistence;

public enum RecordState {
    PENDING(0),
    PROCESSED(1),
    INPROGRESS(2);

    public final int value;

    private RecordState(int value) {
        this.value = value;
    }

    public static final RecordState fromInt(int state) {
        switch (state) {
            case 0:
                return PENDING;
            case 1:
                return PROCESSED;
            case 2:
                return INPROGRESS;
        }
        return null;
    }
}
