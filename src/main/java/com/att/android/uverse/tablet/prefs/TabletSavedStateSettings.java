package com.att.android.uverse.tablet.prefs;

import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.tablet.recording.RecordingFragment;

/**
 * Interface for getting and storing persistent application state / settings on a tablet device
 */
public interface TabletSavedStateSettings {

    /**
     * Sets type of selected recordings tab in recordings fragment
     */
    void setRecordingFragmentSelectedType(RecordingStatus recordingType);

    /**
     * Gets selected recordings tab in recordings fragment
     */
    RecordingStatus getRecordingFragmentSelectedType();

    /**
     * Sets current state of recordings sort button
     */
    void setRecordingSortType(RecordingFragment.SortButtonState sortState);

    /**
     * Gets current state of recordings sort button
     */
    RecordingFragment.SortButtonState getRecordingSortType();

}
