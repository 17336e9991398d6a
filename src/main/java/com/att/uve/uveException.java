/*
 * The exception carries a user message and one uveErrorCodes constant. SetTopBox and uveManager
 * throw it with messages from ErrorMessages, and uveManager.failure hands a default
 * uveInternalError exception to DCMResponse.mapException for a failed status.
 */
package com.att.uve;

/**
 * An error of the U-verse connection library: a message for the user and a library error code.
 */
public class uveException extends Exception {

    /**
     * The library's error codes, each with the number the app reports and switches on.
     */
    public enum uveErrorCodes {
        /**
         * The numbers are not ordinals and skip values, so compare through getCode, not ordinal();
         * reordering constants keeps each code but changes ordinal().
         */
        uveNetworkError(100),
        uveInternalError(101),
        uveNotOnSubscriberNetwork(103),
        uveLibrarySessionExpired(104),
        uveFailedToAuthenticateToServer(202),
        uveNonceAttemptedTooManyTimes(203),
        uveNonceInBadState(204),
        uveSetTopBoxNotAllowed(206),
        uveAuthTokenInvalid(401),
        uveAuthTokenRequired(402),
        uveAuthTokenUnexpected(403),
        uveFailedToAuthenticate(404),
        uveClientProofMismatch(405),
        uveAppNotEntitled(406),
        uveApplicationBlocked(407),
        uveNonceRequired(4003),
        uveNonceInvalid(4004),
        uveNonceExpired(4005),
        uveInvalidSetTopBoxId(5001),
        uveSetTopBoxNotRegistered(5002),
        uveAllSetTopBoxInUse(5003),
        uveNoSetTopBoxesAvailableForDeviceRegistration(5004),
        uveSetTopBoxParentlyLockedForConfigure(5005),
        uveSetTopBoxParentlyLockedForEngae(5006),
        uveDeviceNotAllowedToRun(5007),
        uveAppInvalidArgumentPassed(5008),
        uveReceiverConfigureCompletelyFailed(7005),
        uveReceiverConfigurePartiallyFailed(7006);

        private final int code;

        uveErrorCodes(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final uveErrorCodes errorCode;

    public uveException(String message, uveErrorCodes errorCode) {
        // errorCode must not be null, because getErrorCode dereferences it.
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        // For example, uveNonceRequired gives 4003 and uveNetworkError gives 100.
        return errorCode.getCode();
    }

    public uveErrorCodes getUveErrorCode() {
        return errorCode;
    }
}
