package com.att.astb.lib.authentication;

import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;

import org.json.JSONObject;

/**
 * Receives the outcome of a device (EAP-AKA or SNAP) authentication, with the decoded id token or
 * error body.
 */
public interface DeviceAuthListener {
    void onSuccess(AuthsvcResponse response, JSONObject idToken, DeviceAuthenticator.DeviceAuthType type);

    void onFailed(AuthsvcError error, JSONObject errorBody, String errorDescription,
                  DeviceAuthenticator.DeviceAuthType type);
}
