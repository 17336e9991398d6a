/*
 * Null object for the permit arguments, carrying no show. Its equality and hash are tied to the
 * shared NULL constant.
 */
package com.att.android.uverse.tablet.usecase.parental_control.pin;

public class NullPermitParentalLockedShowUseCaseArgs implements PermitParentalLockedShowUseCaseArgs{
    /* package */NullPermitParentalLockedShowUseCaseArgs() {
    }

    @Override
    public boolean equals(Object object) {
        // Returns true only when the other object is the NULL instance itself.
        return object == NULL;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(NULL);
    }

    @Override
    public <T> T accept(PermitParentalLockedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
