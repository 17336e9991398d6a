package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.GetDvrSpacePresenter;

/**
 * Stands for use case which obtains dvr space info.
 */
public interface GetDvrSpaceUseCase {

    /**
     * Retrieves dvr space and prepare presentation model.
     *
     * @param presenter is data receiver.
     */
    void retrieveDvrSpace(GetDvrSpacePresenter presenter);
}
