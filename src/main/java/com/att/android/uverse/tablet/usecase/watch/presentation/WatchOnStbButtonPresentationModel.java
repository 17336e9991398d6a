/*
 * Watch-button model that carries a set-top-box name alongside the base title and argument
 * objects; the name is given at construction and read through getSetTopBoxName. Accept routes to
 * the visitor's WatchOnStbButtonPresentationModel overload, so a visitor receives the concrete
 * type and can read that name without casting.
 */
package com.att.android.uverse.tablet.usecase.watch.presentation;

import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;

public class WatchOnStbButtonPresentationModel extends BaseWatchButtonPresentationModel {
    private String setTopBoxName;

    public WatchOnStbButtonPresentationModel(String title, String setTopBoxName, WatchNowUseCaseArgs watchNowUseCaseArgs, PermitParentalLockedShowUseCaseArgs permitParentalLockedShowUseCaseArgs) {
        super(title, watchNowUseCaseArgs, permitParentalLockedShowUseCaseArgs);
        this.setTopBoxName = setTopBoxName;
    }

    public String getSetTopBoxName() {
        return this.setTopBoxName;
    }

    @Override
    public <T> T accept(WatchButtonPresentationModelVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
