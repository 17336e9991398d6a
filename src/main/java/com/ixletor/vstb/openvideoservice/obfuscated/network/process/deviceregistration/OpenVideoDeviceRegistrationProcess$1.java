package com.ixletor.vstb.openvideoservice.obfuscated.network.process.deviceregistration;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;

import java.lang.ref.WeakReference;

/**
 * Handles the version-check reply when REQUIRE_VERSION_CHECK is set without enhanced login. A pass
 * continues to the handshake; a failure ends registration.
 */
final class OpenVideoDeviceRegistrationProcess$1
    implements ActionResponseListener
{

    final OpenVideoDeviceRegistrationProcess registrationProcess;

    final WeakReference reference;

    OpenVideoDeviceRegistrationProcess$1 (
        final OpenVideoDeviceRegistrationProcess process,
        final WeakReference processReference
    ) {
        registrationProcess = process;
        reference = processReference;
    }

    @Override
    public final void onComplete (final Object response) {
        final VersionCheckActionResponse version = (VersionCheckActionResponse)response;

        // The process is resolved through the weak reference. If it has been collected, the reply
        // is ignored.
        final OpenVideoDeviceRegistrationProcess registrationProcess = (OpenVideoDeviceRegistrationProcess)reference.get();

        if (registrationProcess != null) {
        // Stored before the error check, so upgrade details stay reachable even when registration
        // fails here.
        registrationProcess.processResponse.setVersionCheckActionResponse(version);

        ErrorInfo errorInfo = null;

        if (version.getError() != null) {
            errorInfo = version.getError();
        }
        else {
            final VersionUpgradeInformation upgradeInfo = version.getUpgradeProperties();

            // Only a mandatory upgrade blocks registration. The upgrade details travel with the
            // error as "upgrade" context data.
            if (upgradeInfo != null && upgradeInfo.getUpgradePolicy() == VersionUpgradeInformation.UpgradePolicy.MANDATORY) {
                errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED).setErrorDescription("Mandatory Upgrade Required")
                        .setContextData("upgrade", upgradeInfo).build();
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
