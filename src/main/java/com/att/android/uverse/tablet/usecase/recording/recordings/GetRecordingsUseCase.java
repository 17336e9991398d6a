package com.att.android.uverse.tablet.usecase.recording.recordings;

/**
 * Interface for use case which retrieves recordings shows. Accepts data receiver
 * and request params as arguments.
 */
public interface GetRecordingsUseCase {
    /**
     * Retrieves recordings and prepare needed view models.
     *
     * @param args is the request parameters.
     * @param presenter is the data receiver.
     */
    void retrieveRecordings(GetRecordingsUseCaseArgs args, RecordingsPresenter presenter);
}
