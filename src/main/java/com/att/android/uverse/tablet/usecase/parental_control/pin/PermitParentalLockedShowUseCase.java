package com.att.android.uverse.tablet.usecase.parental_control.pin;

import com.att.android.uverse.tablet.usecase.parental_control.pin.presentation.PinAuthenticationPresenter;

/**
 * Use case for allowing to show locked program.
 */
public interface PermitParentalLockedShowUseCase {
    /**
     * Handles pin entered that allows to unlock needed program.
     * @param enteredPin user's inputted pin. When {@code null} or empty - {@link PinAuthenticationPresenter#presentInvalidPin}
     *                   is called
     * @param args       information about program that needs to be unlocked if a pin is correct
     * @param presenter  {@link PinAuthenticationPresenter} implementation
     */
    void permitParentalLockedShow(String enteredPin,
                                  PermitParentalLockedShowUseCaseArgs args,
                                  PinAuthenticationPresenter presenter);
}
