/*
 * Declares a source of DVR recordings that, for one arguments object, returns either the matching
 * shows or only an int count.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.data;

import com.att.android.uverse.model.DVRShow;

import java.util.List;

public interface RecordingDataFetcher {

    List<DVRShow> getRecordings(RecordingsFetcherArguments args) throws Exception;

    int getRecordingsCountByStatus(RecordingsFetcherArguments args);
}
