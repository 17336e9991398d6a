/*
 * Declares the record actions a screen can start on a DVR show, some of which also take an EPG
 * broadcast to schedule. Results arrive later through the registered RecordActionsListener, not as
 * return values.
 */
package com.att.android.uverse.tablet.recording.settings.models;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.recording.settings.RecordActionsListener;

public interface RecordActionsManager {
    /**
     * RecordActionsDvrManager holds one listener at a time: setting replaces the previous one, and
     * clearing stops notifications while pending requests continue.
     */
    void setRecordActionsListener(final RecordActionsListener recordActionsListener);

    void clearRecordActionsListener();

    void performSetSingleRecording(DVRShow dvrShow, EPGShowBroadcast epgShowBroadcast);

    void performCancelSingleAndSeriesRecording(DVRShow dvrShow);

    void performAdvancedRecordOptionsChanged(DVRShow newDvrShow, EPGShowBroadcast epgShowBroadcast);

    void performSwitchedFromEpisodeRecordingToSeriesRecording(DVRShow newDvrShow, EPGShowBroadcast epgShowBroadcast);

    void performCancelSeriesEpisodeRecording(DVRShow dvrShow);

    void performRecordOptionsChanged(DVRShow dvrShow);

    void performSetSeriesRecording(DVRShow dvrShow, EPGShowBroadcast epgShowBroadcast);

    void performDeleteRecordedShow(DVRShow dvrShow);

    void performDeleteRecordedSeries(DVRShow dvrShow);

    void performCancelSeriesEpisodeAndRescheduleConflictShow(DVRShow currentRecordedShow, DVRShow conflictRecordedShow, EPGShowBroadcast epgShowBroadcastForNextRecording);

    void performCancelSingleAndRescheduleConflictShow(DVRShow currentRecordedShow, DVRShow conflictRecordedShow, EPGShowBroadcast epgShowBroadcastForNextRecording);
}
