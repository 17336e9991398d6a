package com.obmelia.dasland;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.obmelia.drmagent.v2.SecureDeviceResult;

/**
 * Dasland's SafetyNet checker (Dasland looks this class up by this name). It needs Google Play
 * services; the SafetyNet attestation API itself is not part of this build, so a check has no
 * verdict and answers UNKNOWN.
 */
class c {
    c(final Context context) throws SafetyNetException {
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            throw new SafetyNetException("Google Play services not available", status);
        }
    }

    SecureDeviceResult.SafetyNetCheckResult check() {
        return SecureDeviceResult.SafetyNetCheckResult.UNKNOWN;
    }
}
