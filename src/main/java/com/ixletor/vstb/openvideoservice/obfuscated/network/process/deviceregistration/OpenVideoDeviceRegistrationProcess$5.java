package com.ixletor.vstb.openvideoservice.obfuscated.network.process.deviceregistration;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.LoginActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;

import java.lang.ref.WeakReference;

/**
 * Handles the login reply on the handshake path. On success it persists the session; on the first
 * SERVER_ACTION_FAILED it retries, either with the session's challenge or through a new handshake.
 */
final class OpenVideoDeviceRegistrationProcess$5
    implements ActionResponseListener
{

    final OpenVideoDeviceRegistrationProcess registrationProcess;

    final WeakReference reference;

    OpenVideoDeviceRegistrationProcess$5 (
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
                // The retry depends on the failed response still carrying a device session.
                // Without one, the error is reported directly.
                deviceSession = (OpenVideoDeviceSession)deviceLoginResponse.getDeviceSession();

                if (deviceSession != null) {
                    // Set before either retry form, so restarting from the handshake also counts
                    // as the single retry and a later login failure is reported.
                    deviceRegistrationProcess.loginRetried = true;

                    final String challenge = deviceSession.getSessionChallenge();

                    // With no session challenge to reuse, a new handshake is run to obtain one
                    // instead of logging in without a challenge.
                    if (challenge != null) {
                        final WeakReference<OpenVideoDeviceRegistrationProcess> nextReference =
                                new WeakReference<OpenVideoDeviceRegistrationProcess>(deviceRegistrationProcess);

                        final ActionResponseListener retriedLoginListener = new OpenVideoDeviceRegistrationProcess$5(
                                deviceRegistrationProcess, nextReference);

                        OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getLoginAction(deviceRegistrationProcess.rememberDevice, challenge,
                                        retriedLoginListener).initiateRequest();
                    }
                    else {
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
            deviceRegistrationProcess.processResponse.setLoginActionResponse(deviceLoginResponse);
            deviceSession = (OpenVideoDeviceSession)deviceLoginResponse.getDeviceSession();

            // Saved only on a successful login, because OFFLINE registration later reads it back.
            new OpenVideoPropertyDataStore().setLastDeviceSession(deviceSession);

            deviceRegistrationProcess.completionListener.onComplete(deviceRegistrationProcess.processResponse);
            }
        }
    }
}
