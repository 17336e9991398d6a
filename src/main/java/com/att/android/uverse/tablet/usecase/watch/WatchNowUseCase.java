/*
 * Accepts any WatchNowUseCaseArgs variant together with a presenter, and provides a reset of the
 * cellular-warning state.
 */
package com.att.android.uverse.tablet.usecase.watch;

import com.att.android.uverse.tablet.usecase.watch.presentation.WatchNowPresenter;

public interface WatchNowUseCase {
    void watchNow(WatchNowUseCaseArgs WatchNowUseCaseArgs, WatchNowPresenter watchNowPresenter);
    void resetCellularWarning();
}
