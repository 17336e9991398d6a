/*
 * Lists the recording images a showtime row can carry, NONE included.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation;

public enum MoreShowTimesRecordingImageType
{
    RECORDING_SHOW_CONFLICTED,
    RECORDING_SERIES_CONFLICTED,
    RECORDING_SINGLE,
    RECORDING_SERIES,
    NONE,
}
