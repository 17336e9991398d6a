/*
 * Null-object watch button that returns the NULL sentinels of both argument types and an empty
 * title instead of null references. It dispatches to the visitor's
 * NullWatchButtonPresentationModel overload, and because the class is final this behaviour cannot
 * be overridden.
 */
package com.att.android.uverse.tablet.usecase.watch.presentation;

import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;

public final class NullWatchButtonPresentationModel implements WatchButtonPresentationModel {
    @Override
    public final <T> T accept(WatchButtonPresentationModelVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public WatchNowUseCaseArgs getWatchNowUseCaseArgs() {
        return WatchNowUseCaseArgs.NULL;
    }

    @Override
    public PermitParentalLockedShowUseCaseArgs getPermitParentalLockedShowUseCaseArgs() {
        return PermitParentalLockedShowUseCaseArgs.NULL;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
