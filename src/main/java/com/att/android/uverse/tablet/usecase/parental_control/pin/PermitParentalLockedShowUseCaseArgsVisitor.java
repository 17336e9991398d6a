/*
 * Callback for double dispatch: each args class's accept calls the overload for its own type, so
 * callers can branch on the kind without instanceof.
 */
package com.att.android.uverse.tablet.usecase.parental_control.pin;

public interface PermitParentalLockedShowUseCaseArgsVisitor<T> {
    T visit(PermitParentalLockedVODShowUseCaseArgs args);
    T visit(PermitParentalLockedRecordedShowUseCaseArgs args);
    T visit(PermitParentalLockedLiveShowUseCaseArgs args);
    T visit(NullPermitParentalLockedShowUseCaseArgs args);
}
