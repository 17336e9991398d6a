/*
 * Contract for finding the next broadcast at a tuner position and reporting it to a presenter.
 */
package com.att.android.uverse.tablet.usecase.live;

import com.att.android.uverse.tablet.usecase.live.presentation.GetNextShowBroadcastPresenter;

public interface GetNextShowBroadcastUseCase {

    void retrieveNextShowBroadcast(int tunerPosition, GetNextShowBroadcastPresenter getNextShowBroadcastPresenter);
}
