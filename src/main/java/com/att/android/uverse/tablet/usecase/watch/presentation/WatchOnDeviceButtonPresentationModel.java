/*
 * Concrete watch-button model that adds no state to the base class; its only behaviour is routing
 * accept to the visitor's WatchOnDeviceButtonPresentationModel overload, so visitors can treat
 * this button kind apart from siblings with the same fields.
 */
package com.att.android.uverse.tablet.usecase.watch.presentation;

import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;

public class WatchOnDeviceButtonPresentationModel extends BaseWatchButtonPresentationModel {

    public WatchOnDeviceButtonPresentationModel(String title, WatchNowUseCaseArgs watchNowUseCaseArgs, PermitParentalLockedShowUseCaseArgs permitParentalLockedShowUseCaseArgs) {
        super(title, watchNowUseCaseArgs, permitParentalLockedShowUseCaseArgs);
    }

    @Override
    public <T> T accept(WatchButtonPresentationModelVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
