/*
 * Runs device registration as a chain of asynchronous server actions and reports the outcome to
 * one completion listener. In offline mode it builds a login response from the device session
 * saved by an earlier login, without any network call. Otherwise startup flags choose the path:
 * either an enhanced login that carries its own version check, or an optional version check
 * followed by a handshake whose challenge feeds a login. Each step records its action response or
 * error in the shared processResponse, and each callback reaches the process through a weak
 * reference, doing nothing once that reference is cleared. A successful login saves its device
 * session so a later offline registration can reuse it.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.deviceregistration;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.EnhancedLoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.HandshakeActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.login.OpenVideoLoginActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

import java.lang.ref.WeakReference;

/**
 * Only initiateProcess starts a run. Each call replaces processResponse and clears loginRetried,
 * so the callbacks of one run all work on the same response object.
 */
public class OpenVideoDeviceRegistrationProcess implements DeviceRegistrationProcess {

    /**
     * Null until initiateProcess runs. Every listener writes into it, so no action may be started
     * before initiateProcess.
     */
    OpenVideoDeviceRegistrationProcessResponse processResponse;

    /**
     * Shared by the enhanced-login and challenge-login paths so that a SERVER_ACTION_FAILED error
     * gets at most one retry per run.
     */
    boolean loginRetried;

    /**
     * Passed unchanged to every login and enhanced-login action.
     */
    boolean rememberDevice;

    /**
     * Receives processResponse on success and on error.
     */
    ProcessResponseListener<DeviceRegistrationProcessResponse> completionListener;

    /**
     * Derived once from the association mode. Only OFFLINE is tested; every other value takes the
     * online path.
     */
    private DeviceRegistrationType registrationType;


    public OpenVideoDeviceRegistrationProcess (
            Association                                             association,
            boolean                                                          rememberDevice,
            ProcessResponseListener<DeviceRegistrationProcessResponse> completionListener)
    {
        if (completionListener == null) {
            throw new AssertionError();
        }

        this.rememberDevice = rememberDevice;
        this.completionListener = completionListener;
        this.registrationType = DeviceRegistrationType.fromLibraryManagerMode(association.getMode());
    }

    @Override
    public void initiateProcess ()
    {
        // A new response for each run keeps results and errors from an earlier run out of this
        // one.
        this.processResponse = new OpenVideoDeviceRegistrationProcessResponse();
        this.loginRetried = false;

        // The offline path completes synchronously, before initiateProcess returns.
        if (registrationType == DeviceRegistrationType.OFFLINE) {
            ErrorInfo error = null;

            OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();
            OpenVideoDeviceSession deviceSession = dataStore.getLastDeviceSession();

            // With no saved session the listener is still called, with a
            // LIBRARY_INVALID_ASSOCIATION error in the response instead of a login response.
            if (deviceSession == null) {
                // No saved session information, offline not possible
                error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_ASSOCIATION)
                        .setErrorDescription("Unable to associate offline without a device session. Must login at least once to acquire a deviceSession for offline use.")
                        .build();

            }

            if (error == null) {
                deviceSession = new OpenVideoPropertyDataStore().getLastDeviceSession();

                // Fake a login action
                OpenVideoLoginActionResponse actionResponse = new OpenVideoLoginActionResponse(null,null,null, deviceSession);
                // The login response wraps the saved session and leaves its other three
                // constructor values null. Callers reading getDeviceSession therefore get the
                // session from the last successful online login.
                processResponse.setLoginActionResponse(actionResponse);
                completionListener.onComplete(processResponse);
            } else {
                // Send error
                processResponse.setError(error);
                completionListener.onComplete(processResponse);
            }
        } else {
            // Enhanced login wins over the version-check flag, which is not consulted when both
            // are set. For example, with USE_ENHANCED_LOGIN false and REQUIRE_VERSION_CHECK true,
            // the order is version check, then handshake, then login.
            if (OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getStartupParameterBoolean(OpenVideoServiceConfiguration.StartupKey.USE_ENHANCED_LOGIN)) {
                initiateEnhancedLogin ();
            } else if (OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getStartupParameterBoolean(OpenVideoServiceConfiguration.StartupKey.REQUIRE_VERSION_CHECK)) {
                // VersionCheckResponseListener looks the process up through this reference and
                // ignores the response if the reference has been cleared.
                final WeakReference<OpenVideoDeviceRegistrationProcess> reference = new WeakReference<OpenVideoDeviceRegistrationProcess>(OpenVideoDeviceRegistrationProcess.this);
                ActionResponseListener versionCheckListener = new VersionCheckResponseListener(this, reference);

                OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getVersionCheckAction(versionCheckListener).initiateRequest();
            } else {
                initiateHandshake();
            }
        }
    }

    /**
     * Sends one enhanced-login request. Its callback first applies the embedded version check, if
     * any, and then the login result. On SERVER_ACTION_FAILED it re-sends the whole request once.
     */
    private void initiateEnhancedLogin() {
        final WeakReference<OpenVideoDeviceRegistrationProcess> reference = new WeakReference<OpenVideoDeviceRegistrationProcess>(this);
        ActionResponseListener loginListener = new ActionResponseListener() {
            @Override
            public void onComplete (Object response)
            {
                EnhancedLoginActionResponse enhancedLogin = (EnhancedLoginActionResponse)response;

                OpenVideoDeviceRegistrationProcess registrationProcess = reference.get();
                if (registrationProcess != null) {
                    VersionCheckActionResponse versionCheckActionResponse = enhancedLogin.getVersionCheckResponse();

                    // A version check is optional inside an enhanced response. When it is absent,
                    // handling goes straight to the login part.
                    if (versionCheckActionResponse != null) {
                        registrationProcess.processResponse.setVersionCheckActionResponse(versionCheckActionResponse);

                        ErrorInfo error = null;
                        if (versionCheckActionResponse.getError() != null) {
                            error = versionCheckActionResponse.getError();
                        } else {
                            VersionUpgradeInformation upgradeProperties = versionCheckActionResponse.getUpgradeProperties();
                            // Only a MANDATORY policy stops registration. Any other policy leaves
                            // error null and continues, and the upgrade details stay readable
                            // through getVersionUpgradeInformation.
                            if (upgradeProperties != null && upgradeProperties.getUpgradePolicy() == VersionUpgradeInformation.UpgradePolicy.MANDATORY) {
                                error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED)
                                        .setErrorDescription("Mandatory Upgrade Required")
                                        .setContextData(VSTBErrorInfo.UPGRADE_CONTEXT_KEY, upgradeProperties)
                                        .build();
                            }
                        }

                        // Version check failed or an upgrade is mandatory
                        if (error != null) {
                            registrationProcess.processResponse.setError(error);
                            registrationProcess.completionListener.onComplete(registrationProcess.processResponse);
                            return;
                        }
                    }

                    LoginActionResponse loginActionResponse = enhancedLogin.getLoginActionResponse();

                    // A missing login part is reported as SERVER_ACTION_FAILED immediately and
                    // does not trigger the retry below.
                    if (loginActionResponse == null) {
                        ErrorInfo error =  new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                                .setErrorDescription("The enhanced login should contain login response")
                                .build();
                        registrationProcess.processResponse.setError(error);
                        registrationProcess.completionListener.onComplete(registrationProcess.processResponse);
                        return;
                    }

                    ErrorInfo error = loginActionResponse.getError();
                    if (error != null) {
                        // Example: a first SERVER_ACTION_FAILED sets loginRetried and re-sends the
                        // enhanced login. A second such failure, or any other error code, goes to
                        // the listener. The version-check response from the first attempt stays in
                        // processResponse unless the retry replaces it.
                        if (error.getErrorCode() == VSTBErrorCode.SERVER_ACTION_FAILED.getErrorCode() && !registrationProcess.loginRetried) {
                            registrationProcess.loginRetried = true;
                            registrationProcess.initiateEnhancedLogin();
                        } else {
                            registrationProcess.processResponse.setError(error);
                            registrationProcess.completionListener.onComplete(
                                    registrationProcess.processResponse);
                        }
                    } else {
                        registrationProcess.processResponse.setLoginActionResponse(loginActionResponse);
                        // The session is saved before the listener is notified, so the listener
                        // can already start an offline registration that finds it.
                        new OpenVideoPropertyDataStore().setLastDeviceSession((OpenVideoDeviceSession) loginActionResponse.getDeviceSession());
                        registrationProcess.completionListener.onComplete(registrationProcess.processResponse);
                    }
                }
            }
        };

        OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getEnhancedLoginAction(this.rememberDevice, loginListener).initiateRequest();
    }

    /**
     * Sends a handshake and, on success, a login that uses the handshake's challenge. It is called
     * from initiateProcess, after a passing version check, and when a retried login has no session
     * challenge to reuse.
     */
    final void initiateHandshake ()
    {
        final WeakReference<OpenVideoDeviceRegistrationProcess> reference = new WeakReference<OpenVideoDeviceRegistrationProcess>(this);
        ActionResponseListener handshakeListener = new ActionResponseListener() {
            @Override
            public void onComplete (Object response)
            {
                HandshakeActionResponse handshakeActionResponse = (HandshakeActionResponse)response;

                OpenVideoDeviceRegistrationProcess registrationProcess = reference.get();
                if (registrationProcess != null) {
                    ErrorInfo error = handshakeActionResponse.getError();

                    // Handshake errors end the run without any retry; loginRetried applies only to
                    // logins.
                    if (error != null) {
                        // Pass through any errors from the handshake
                        registrationProcess.processResponse.setError(error);
                        registrationProcess.completionListener.onComplete(registrationProcess.processResponse);
                    } else {
                        // Stored before the login starts, so it remains in the response even if
                        // the login later fails.
                        registrationProcess.processResponse.setHandshakeActionResponse(handshakeActionResponse);

                        String challenge = handshakeActionResponse.getChallenge();
                        // The login listener gets its own weak reference to the process that is
                        // still reachable here.
                        final WeakReference<OpenVideoDeviceRegistrationProcess> nextReference = new WeakReference<OpenVideoDeviceRegistrationProcess>(registrationProcess);
                        ActionResponseListener loginListener = new LoginResponseListener(registrationProcess, nextReference);

                        OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getLoginAction(registrationProcess.rememberDevice, challenge, loginListener).initiateRequest();
                    }
                }
            }
        };

        OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getHandshakeAction(handshakeListener).initiateRequest();
    }

    /**
     * Handles the standalone version check. It records the response, ends the run on an error or a
     * mandatory upgrade, and otherwise continues to the handshake.
     */
    static final class VersionCheckResponseListener
        implements ActionResponseListener
    {

        final OpenVideoDeviceRegistrationProcess registrationProcess;

        final WeakReference reference;

        VersionCheckResponseListener (
            final OpenVideoDeviceRegistrationProcess process,
            final WeakReference processReference
        ) {
            registrationProcess = process;
            reference = processReference;
        }

        @Override
        public final void onComplete (final Object response) {
            final VersionCheckActionResponse version = (VersionCheckActionResponse)response;

            // This local shadows the field, so the process used below always comes from the weak
            // reference.
            final OpenVideoDeviceRegistrationProcess registrationProcess = (OpenVideoDeviceRegistrationProcess)reference.get();

            if (registrationProcess != null) {
            // Recorded even when it carries an error, so getVersionUpgradeInformation reflects the
            // check on every path.
            registrationProcess.processResponse.setVersionCheckActionResponse(version);

            ErrorInfo errorInfo = null;

            if (version.getError() != null) {
                errorInfo = version.getError();
            }
            else {
                final VersionUpgradeInformation upgradeInfo = version.getUpgradeProperties();

                // Same blocking rule as the enhanced path: only MANDATORY produces
                // LIBRARY_UPGRADE_REQUIRED, with the upgrade details attached as context data.
                if (upgradeInfo != null && upgradeInfo.getUpgradePolicy() == VersionUpgradeInformation.UpgradePolicy.MANDATORY) {
                    errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED).setErrorDescription("Mandatory Upgrade Required")
                            .setContextData(VSTBErrorInfo.UPGRADE_CONTEXT_KEY, upgradeInfo).build();
                }
            }

            if (errorInfo != null) {
                registrationProcess.processResponse.setError(errorInfo);
                registrationProcess.completionListener.onComplete(registrationProcess.processResponse);
            }
            else {
                registrationProcess.initiateHandshake();
            }
            }
        }
    }

    /**
     * Handles a challenge-based login. It allows one retry after SERVER_ACTION_FAILED, and on
     * success saves the device session.
     */
    static final class LoginResponseListener
        implements ActionResponseListener
    {

        final OpenVideoDeviceRegistrationProcess registrationProcess;

        final WeakReference reference;

        LoginResponseListener (
            final OpenVideoDeviceRegistrationProcess process,
            final WeakReference processReference
        ) {
            registrationProcess = process;
            reference = processReference;
        }

        @Override
        public final void onComplete (final Object response) {
            final LoginActionResponse deviceLoginResponse = (LoginActionResponse)response;

            final OpenVideoDeviceRegistrationProcess deviceRegistrationProcess = (OpenVideoDeviceRegistrationProcess)reference.get();

            if (deviceRegistrationProcess != null) {
                OpenVideoDeviceSession deviceSession;

                final ErrorInfo error = deviceLoginResponse.getError();

                if (error != null) {
                // On a server failure, retry the login once with the session's new challenge
                if (error.getErrorCode() == VSTBErrorCode.SERVER_ACTION_FAILED.getErrorCode() && !deviceRegistrationProcess.loginRetried) {
                    deviceSession = (OpenVideoDeviceSession)deviceLoginResponse.getDeviceSession();

                    if (deviceSession != null) {
                        deviceRegistrationProcess.loginRetried = true;

                        final String challenge = deviceSession.getSessionChallenge();

                        if (challenge != null) {
                            final WeakReference<OpenVideoDeviceRegistrationProcess> nextReference =
                                    new WeakReference<OpenVideoDeviceRegistrationProcess>(deviceRegistrationProcess);

                            final ActionResponseListener retriedLoginListener = new LoginResponseListener(
                                    deviceRegistrationProcess, nextReference);

                            OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getLoginAction(deviceRegistrationProcess.rememberDevice, challenge,
                                            retriedLoginListener).initiateRequest();
                        }
                        else {
                            // The failed session has no challenge to reuse, so a new handshake is
                            // run to obtain one.
                            deviceRegistrationProcess.initiateHandshake();
                        }
                    }
                    else {
                        deviceRegistrationProcess.processResponse.setError(error);
                        deviceRegistrationProcess.completionListener.onComplete(deviceRegistrationProcess.processResponse);
                    }
                }
                else {
                    deviceRegistrationProcess.processResponse.setError(error);
                    deviceRegistrationProcess.completionListener.onComplete(deviceRegistrationProcess.processResponse);
                }
                }
                else {
                // The login response is recorded first, so the listener sees both it and the saved
                // session.
                deviceRegistrationProcess.processResponse.setLoginActionResponse(deviceLoginResponse);
                deviceSession = (OpenVideoDeviceSession)deviceLoginResponse.getDeviceSession();

                // This saved session is the one the OFFLINE path reads back through
                // getLastDeviceSession.
                new OpenVideoPropertyDataStore().setLastDeviceSession(deviceSession);

                deviceRegistrationProcess.completionListener.onComplete(deviceRegistrationProcess.processResponse);
                }
            }
        }
    }
}
