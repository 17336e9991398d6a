/*
 * Callback pair for DVR space results: a model on success, or a no-argument failure.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

public interface GetDvrSpacePresenter {

    void onDvrSpaceReceived(DvrSpacePresentationModel dvrSpacePresentationModel);

    void onFailure();
}
