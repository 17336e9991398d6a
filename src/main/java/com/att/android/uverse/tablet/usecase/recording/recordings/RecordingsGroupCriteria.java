package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.model.DVRShow;

import java.util.List;

/**
 * How the recordings list is grouped: A to Z, or by date either way.
 */
abstract class RecordingsGroupCriteria {

    static final RecordingsGroupCriteria AZ = new AlphaRecordingGroupCriteria();
    static final RecordingsGroupCriteria ASCENDING_DATE = new AscDateRecordingGroupCriteria();
    static final RecordingsGroupCriteria DESCENDING_DATE = new DscDateRecordingGroupCriteria();

    abstract List<RecordingsGroup> group(List<DVRShow> shows);
}
