/*
 * Watch-button model with no fields of its own beyond the base class; because it is a distinct
 * type, accept reaches the visitor's WatchSponsoredAppOnTabletButtonPresentationModel overload,
 * which lets a visitor handle it apart from the sponsored-app TV button.
 */
package com.att.android.uverse.tablet.usecase.watch.presentation;

import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;

public class WatchSponsoredAppOnTabletButtonPresentationModel extends BaseWatchButtonPresentationModel {

    public WatchSponsoredAppOnTabletButtonPresentationModel(String title, WatchNowUseCaseArgs watchNowUseCaseArgs, PermitParentalLockedShowUseCaseArgs permitParentalLockedShowUseCaseArgs) {
        super(title, watchNowUseCaseArgs, permitParentalLockedShowUseCaseArgs);
    }

    @Override
    public <T> T accept(WatchButtonPresentationModelVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
