package com.att.android.uverse.tablet.usecase.recording.series;

import com.att.android.uverse.RecordingStatus;

import java.io.Serializable;
import java.util.UUID;

/**
 * Arguments for {@link GetShowRecordingsUseCase}
 * {@link #recDefGuid} - guid used to retrieve DVRShows when no series id is given
 * {@link #seriesId} - id of the series to retrieve DVRShows for it
 * {@link #dvrShowStatus} - status of DVRShow
 * {@link #requestedShowTunerPosition} - tuner position of requested show
 */
public class GetShowRecordingsUseCaseArgs implements Serializable {

    /**
     * Used for the lookup only when seriesId is null, zero or negative.
     */
    private final UUID recDefGuid;
    private final Integer seriesId;
    private final RecordingStatus dvrShowStatus;
    private final Integer requestedShowTunerPosition;
    private final Long requestedShowStartTime;
    private final Integer requestedShowShowId;
    /**
     * The only mutable field. Once the requested show is found, the use case copies this flag onto
     * that show's enhanced args and then resets it to false.
     */
    private boolean _enhancedShowTitleAccessibilityFocus = false;

    /**
     * Argument order differs from field order: requestedShowShowId comes third, before
     * dvrShowStatus.
     */
    public GetShowRecordingsUseCaseArgs(UUID recDefGuid, Integer seriesId, Integer requestedShowShowId, RecordingStatus dvrShowStatus,
                                        Integer requestedShowTunerPosition, Long requestedShowStartTime) {
        this.recDefGuid = recDefGuid;
        this.seriesId = seriesId;
        this.dvrShowStatus = dvrShowStatus;
        this.requestedShowShowId = requestedShowShowId;
        this.requestedShowTunerPosition = requestedShowTunerPosition;
        this.requestedShowStartTime = requestedShowStartTime;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public RecordingStatus getDvrShowStatus() {
        return dvrShowStatus;
    }

    public Integer getRequestedShowTunerPosition() {
        return requestedShowTunerPosition;
    }

    public Long getRequestedShowStartTime() {
        return requestedShowStartTime;
    }

    public Integer getRequestedShowShowId() {
        return requestedShowShowId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetShowRecordingsUseCaseArgs arguments = (GetShowRecordingsUseCaseArgs) o;

        // Equality considers only seriesId and dvrShowStatus. recDefGuid, the requested-show
        // fields and the focus flag are ignored. seriesId may be null; dvrShowStatus must be
        // non-null.
        return (seriesId != null ? seriesId.equals(arguments.seriesId) : arguments.seriesId == null)
                && dvrShowStatus == arguments.dvrShowStatus;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal args hash equally.
        int result = seriesId != null ? seriesId.hashCode() : 0;
        result = 31 * result + dvrShowStatus.hashCode();
        return result;
    }

    public UUID getRecDefGuid() {
        return recDefGuid;
    }

    public boolean isEnhancedShowTitleAccessibilityFocus() {
        return _enhancedShowTitleAccessibilityFocus;
    }

    public void setEnhancedShowTitleAccessibilityFocus(boolean enhancedShowTitleAccessibilityFocus) {
        _enhancedShowTitleAccessibilityFocus = enhancedShowTitleAccessibilityFocus;
    }

    public String getRecordingUnique() {
        // Concatenates show id and start time, e.g. 42 and 1000 give "421000". A null part prints
        // as "null".
        return "" + requestedShowShowId + requestedShowStartTime;
    }
}
