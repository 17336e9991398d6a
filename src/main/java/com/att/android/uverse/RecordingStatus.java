/*
 * Maps text or ordinal numbers to recording statuses, falling back to Nil for blank text or an
 * unknown ordinal.
 */
package com.att.android.uverse;

public enum RecordingStatus
{
    Scheduled,
    Recorded,
    Conflicted,
    Nil,
    NotScheduled,
    All;

    public static RecordingStatus valueOfCaseInsensitive(String recordingStatus)
    {
        // The argument must not be null; matching ignores case, so scheduled returns Scheduled.
        String lowerCaseStatus = recordingStatus.toLowerCase();
        for (RecordingStatus status : values()) {
            if (lowerCaseStatus.equals(status.toString().toLowerCase())) {
                return status;
            }
        }
        // Checked only after no name matched: whitespace-only text gives Nil, and any other
        // unknown text throws.
        if (recordingStatus.trim().equals("")) {
            return Nil;
        }
        throw new IllegalArgumentException("Bad RecordingStatus value: " + recordingStatus);
    }

    public static RecordingStatus recStatusFromOrdinal(int index) {
        for (RecordingStatus status : values()) {
            if (status.ordinal() == index) {
                return status;
            }
        }
        // An index outside 0 to 5 returns Nil instead of throwing.
        return Nil;
    }
}
