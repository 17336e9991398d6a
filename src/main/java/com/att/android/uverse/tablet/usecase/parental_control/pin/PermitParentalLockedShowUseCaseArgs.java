package com.att.android.uverse.tablet.usecase.parental_control.pin;

import java.io.Serializable;

/**
 * Designates abstract entry point for multiple concrete implementation use cases for allowing
 * to show parental locked show.  This interface should be used as information carrier that
 * is used by {@link PermitParentalLockedShowUseCase#permitParentalLockedShow(String, PermitParentalLockedShowUseCaseArgs, PinAuthenticationPresenter)} the use case
 * to unlock needed show.
 *
 * @see PermitParentalLockedLiveShowUseCaseArgs
 * @see PermitParentalLockedRecordedShowUseCaseArgs
 * @see PermitParentalLockedVODShowUseCaseArgs
 */
public interface PermitParentalLockedShowUseCaseArgs extends Serializable {
    /**
     * Shared no-op value used in place of null. It still goes through the pin checks but unlocks
     * nothing. Because this interface is Serializable, each implementation's fields must be
     * serializable too, or writing fails.
     */
    public static final PermitParentalLockedShowUseCaseArgs NULL = new NullPermitParentalLockedShowUseCaseArgs();
    /**
     * Transforms this interface into concrete class.
     * @param visitor visitor to call
     * @param <T> type of returned argument
     * @return an result that is created by {@link PermitParentalLockedShowUseCaseArgsVisitor}
     */
    <T> T accept(PermitParentalLockedShowUseCaseArgsVisitor<T> visitor);
}
