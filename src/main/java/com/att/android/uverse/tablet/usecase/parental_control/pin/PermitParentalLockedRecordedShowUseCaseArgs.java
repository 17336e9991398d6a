/*
 * Names a recorded program to unlock by its DVRShow. The use case builds a ShowID from the show
 * and adds it to the unlocked list only when that id is valid.
 */
package com.att.android.uverse.tablet.usecase.parental_control.pin;

import com.att.android.uverse.model.DVRShow;

public class PermitParentalLockedRecordedShowUseCaseArgs implements PermitParentalLockedShowUseCaseArgs {
    protected DVRShow dvrShow;

    public PermitParentalLockedRecordedShowUseCaseArgs(DVRShow dvrShow) {
        this.dvrShow = dvrShow;
    }

    @Override
    public <T> T accept(PermitParentalLockedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermitParentalLockedRecordedShowUseCaseArgs that = (PermitParentalLockedRecordedShowUseCaseArgs) o;

        // Two args that both hold null shows are equal; otherwise DVRShow.equals decides. hashCode
        // follows the same rule and uses 0 for null.
        if (dvrShow != null ? !dvrShow.equals(that.dvrShow) : that.dvrShow != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return dvrShow != null ? dvrShow.hashCode() : 0;
    }
}
