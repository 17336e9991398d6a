/*
 * Holds the state shared by the watch-button models: a title plus the watch-now and parental-lock
 * argument objects. The constructor sets them, the class has no setters, and the getters return
 * them unchanged. Subclasses add only accept, so each concrete button type routes itself to its
 * own visitor overload. The class is package-private, so only models in this package can extend
 * it.
 */
package com.att.android.uverse.tablet.usecase.watch.presentation;

import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;

abstract class BaseWatchButtonPresentationModel implements WatchButtonPresentationModel {
    private String title;
    private WatchNowUseCaseArgs watchNowUsecaseArgs;
    private PermitParentalLockedShowUseCaseArgs permitParentalLockedShowUseCaseArgs;

    protected BaseWatchButtonPresentationModel(String title
            , WatchNowUseCaseArgs watchNowUsecaseArgs
            , PermitParentalLockedShowUseCaseArgs permitParentalLockedShowUseCaseArgs
    ) {
        this.title = title;
        this.watchNowUsecaseArgs = watchNowUsecaseArgs;
        this.permitParentalLockedShowUseCaseArgs = permitParentalLockedShowUseCaseArgs;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public WatchNowUseCaseArgs getWatchNowUseCaseArgs() {
        return this.watchNowUsecaseArgs;
    }

    @Override
    public PermitParentalLockedShowUseCaseArgs getPermitParentalLockedShowUseCaseArgs() {
        return this.permitParentalLockedShowUseCaseArgs;
    }
}
