/*
 * Holds fixed user-facing error texts as public string constants, grouped into general,
 * connection, certificate, login, 4-digit code, provisioning and receiver messages; nothing here
 * is computed or changed at run time.
 */
package com.att.uve;

/**
 * Common error messages
 */
public class ErrorMessages {
    
    /**
     * Generic messages
     */
    public static final String devPortal = "Application password should be added to web admin"
        + " go through dev portal to fix.";
    /**
     * Generic fallback that tells the user to retry later without naming a cause.
     */
    public static final String appIssue = "There appears to be an issue with the app."
        + " Please try again later.";
    /**
     * Asks for a receiver restart before an app restart, unlike restartApp just below.
     */
    public static final String tryAgain = "Restart your U-verse receiver, "
        + "then restart the app and try again.";
    public static final String restartApp = "Please restart the app and try again.";
    public static final String tuneInstructions = "To set up your U-verse receivers tune to channel 9301"
        + " on each receiver and  follow the instructions.";
    /**
     * For a changed receiver connection mode; the only remedy offered is an app restart.
     */
    public static final String connectionChanged = "You changed the connection mode on the receiver."
        + " Please restart the app.";
    public static final String featureDisabaled = "This feature has been disabled.";
    public static final String sessionExpired = "Your session expired. Please restart the app to continue.";
    public static final String unavailibleContent = "The content you are trying to access is not available on this app.";
    public static final String unavailibleAction = "This action is not available in this app.";
    
    /**
     * Connection errors
     */
    public static final String checkConnection = "Make sure you are connected to a U-verse network and try again.";
    public static final String verifyConnection = "Verify that your U-verse Internet"
        + " connection is working and try again.";
    /**
     * Narrower than checkConnection: states the feature needs the user's home U-verse network, not
     * just any one.
     */
    public static final String homeNetwork = "This feature only works when you are connected to your home"
        + " U-verse network. Make sure you are connected and try again.";
    /**
     * Same text as checkConnection, so either constant shows the user an identical message.
     */
    public static final String notConnected = "Make sure you are connected to a U-verse network and try again.";
    
    /**
     * Certificate errors
     */
    public static final String certificateFailed = "The Application Server failed to obtain a Certificate.";
    /**
     * Tells the user the certificate error is transient and that a retry usually works.
     */
    public static final String certificateUnavailable = "The Certificate for this IP Address is not available"
    	+ " at this time. This is a transient error, usually resolved by trying again.";
    
    /**
     * Login errors
     */
    public static final String nameAndPass = "Be sure you've entered the correct username and password and try again.";
    /**
     * Points the user to Customer Service because the failure depends on their package, not on
     * their input.
     */
    public static final String upgradePackage = "Your current package does not include "
        + "access to this feature. Contact Customer Service to "
        + "upgrade your package.";
    public static final String selectReceiver = "Make sure you've selected the correct U-verse receiver"
        + " and try again.";
    /**
     * Asks the user to close one device and wait before retrying.
     */
    public static final String tooManyDevices = "Too many devices are connected to this receiver. Close "
        + "one, wait a few minutes, and try again.";
    
    /**
     * Public Keypair errors
     */
    public static final String enterCode = "You must enter a 4-digit code to connect to this receiver. "
        + "Tune to channel 9301/Add a Device to get the code.";
    /**
     * The wrong-code text offers two remedies, re-entering the code or getting a new one, while
     * the two expiry texts below only offer a new code.
     */
    public static final String incorrectCode = "The 4-digit code is incorrect. Please re-enter the code "
        + "or tune to channel 9301/Add a Device to get a new code.";
    public static final String codeExpired = "Your 4-digit code has expired. Tune to channel 9301/Add a "
        + "Device to get a new code.";
    /**
     * Differs from codeExpired only in saying "The" instead of "Your" code.
     */
    public static final String expiredCode = "The 4-digit code has expired. Tune to channel 9301/Add a Device"
        + " to get a new code.";
    
    /**
     * uveProvisioning errors
     */
    public static final String uveProvisioningInvalidInput = "Receiver name can be up to 36"
        + " alpha-numeric characters. Error 7001.";
    /**
     * Carries error number 7005 for total provisioning failure; the partial-failure text below
     * carries 7006.
     */
    public static final String uveReceiverConfigureCompletelyFailed = "We are unable to provision your"
        + " receivers. Tune to channel 9301 and launch the My Enabled Devices app on each receiver or"
        + " try again later. Error 7005.";
    public static final String uveReceiverConfigurePartiallyFailed = "If any of your receivers are not "
        + "provisioned, tune to channel 9301 and launch the My Enabled Devices app on those receivers"
        + " or try again later. Error 7006.";
    /**
     * Has no error number, unlike the two texts above, and first asks the user to unlock channel
     * 9301 in Parental Controls.
     */
    public static final String uveReceiverParentlyLocked = "Go to Parental Controls to remove channel"
        + " 9301 from the locked channels list, then tune to channel 9301 and launch the My Enabled"
        + " Devices app to set up this receiver.";
    /**
     * Receiver errors
     */
    public static final String receiverIssue = "There is an issue with one of your receivers. "
        + "Try using the  Troubleshoot and Resolve application from the U-verse TV menu. ";
}
