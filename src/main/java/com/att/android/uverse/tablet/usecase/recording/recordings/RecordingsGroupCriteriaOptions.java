/*
 * Names the two grouping options: alphabetical and by date.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

public enum RecordingsGroupCriteriaOptions {
    ALPHABETICAL, DATE
}
