package com.att.android.uverse.tablet.usecase.parental_control.pin.presentation;

/**
 * Presents the result of a PIN authentication process
 */
public interface PinAuthenticationPresenter {

    /**
     * Each call reports one separate outcome, and nothing is returned to the caller.
     */
    void presentInvalidPin();

    void presentUserHasNoMasterAccount();

    void presentIncorrectPin();

    void presentShowUnlockedSuccessfully();
}
