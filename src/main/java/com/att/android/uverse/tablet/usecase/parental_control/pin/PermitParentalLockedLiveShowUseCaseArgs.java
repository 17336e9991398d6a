/*
 * Names a live program to unlock by its start time and tuner position; the use case turns these
 * two values into a ShowID. Equality requires both fields to match.
 */
package com.att.android.uverse.tablet.usecase.parental_control.pin;

public class PermitParentalLockedLiveShowUseCaseArgs implements PermitParentalLockedShowUseCaseArgs {

    protected final long startTime;
    protected final int tunerPosition;

    public PermitParentalLockedLiveShowUseCaseArgs(long startTime, int tunerPosition) {
        this.startTime = startTime;
        this.tunerPosition = tunerPosition;
    }

    @Override
    public <T> T accept(PermitParentalLockedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermitParentalLockedLiveShowUseCaseArgs that = (PermitParentalLockedLiveShowUseCaseArgs) o;

        if (startTime != that.startTime) return false;
        return tunerPosition == that.tunerPosition;

    }

    @Override
    public int hashCode() {
        // Joins both values into text such as "1500 3 " and hashes that. Equal start time and
        // tuner position therefore always give equal hashes, which keeps hashCode in line with
        // equals.
        String string = "" + startTime + " " + tunerPosition + " ";
        return string.hashCode();
    }
}
