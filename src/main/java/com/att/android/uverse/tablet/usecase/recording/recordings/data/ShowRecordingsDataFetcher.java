/*
 * Declares two lookups of DVR shows, one keyed by an int channel value and one by a show UUID,
 * sharing the same three filter arguments.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.data;

import com.att.android.uverse.model.DVRShow;

import java.util.List;
import java.util.UUID;

public interface ShowRecordingsDataFetcher {

    List<DVRShow> getDvrShows(int channelCallSign, int statusBitMask, boolean includeReminders, boolean includeConflicts);

    List<DVRShow> getDvrShows(UUID showId, int statusBitMask, boolean includeReminders, boolean includeConflicts);
}
