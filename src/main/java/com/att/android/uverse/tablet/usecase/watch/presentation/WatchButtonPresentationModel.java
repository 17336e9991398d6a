/*
 * Defines what every watch-button model exposes: a title, the arguments for starting playback and
 * for unlocking a parental-locked show, and visitor dispatch. NULL is one shared null-object
 * instance that can serve as a placeholder.
 */
package com.att.android.uverse.tablet.usecase.watch.presentation;

import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;

public interface WatchButtonPresentationModel {
    public WatchButtonPresentationModel NULL = new NullWatchButtonPresentationModel();

    <T> T accept(WatchButtonPresentationModelVisitor<T> visitor);

    public String getTitle();

    public WatchNowUseCaseArgs getWatchNowUseCaseArgs();

    public PermitParentalLockedShowUseCaseArgs getPermitParentalLockedShowUseCaseArgs();
}
