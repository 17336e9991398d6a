/*
 * Pairs the list of recording rows with the enhanced-show args of the requested show; these args
 * are null when no fetched show matched it. Both are stored and returned exactly as given, and the
 * list is not copied.
 */
package com.att.android.uverse.tablet.usecase.recording.series.presentation;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;

import java.util.List;

/**
 * Model of {@link #showRecordings}
 * Contains data related to DVR shows
 */
public class ShowRecordingsPresentationModel {

    private List<ShowRecordingPresentationModel> showRecordings;
    private final GetEnhancedShowUseCaseArgs requestedShowEnhanced;

    public ShowRecordingsPresentationModel(List<ShowRecordingPresentationModel> showRecordings,
                                           GetEnhancedShowUseCaseArgs requestedShowEnhanced) {
        this.showRecordings = showRecordings;
        this.requestedShowEnhanced = requestedShowEnhanced;
    }

    public List<ShowRecordingPresentationModel> getShowRecordings() {
        return showRecordings;
    }

    public GetEnhancedShowUseCaseArgs getRequestedShowEnhanced() {
        return requestedShowEnhanced;
    }
}
