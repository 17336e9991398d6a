/*
 * Routes input from the host app into the SDK's authentication flows: push notification maps, push
 * tokens, QR code links and SMS links. The payload methods check their arguments and hand the data
 * to PushPayloadHandler's static methods, which report outcomes through the PushProcessListener.
 * QR and SMS links are first matched by prefix against domains from EndpointsManager, and links
 * that don't match are rejected with error 5003. handlePushMessage is separate: it starts SNAP
 * device authentication directly and has no callback. The only state is the log tag.
 */
package com.att.astb.lib.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.att.astb.lib.authentication.DeviceAuthenticator;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;

import java.util.Map;

public class PushNotificationHandler implements PushNotification {
    /**
     * Used both as a prefix for LogUtil messages and as the android.util.Log tag in
     * handlePushToken.
     */
    private String TAG = "HaloCPushAuth: ";

    /**
     * Null data and a missing or empty haloAuthNToken are both ignored silently, so non-SNAP
     * messages do nothing here and nobody is notified.
     */
    @Override
    public void handlePushMessage(Map<String, String> data, ShapeSecurity shapeSecurity) {
        if (data != null) {
            LogUtil.LogMe(TAG + "SDK received push message: " + data.keySet());

            // Checking whether SDK received a SNAP token in push payload to start SNAP auth flow
            String tokenType = "haloAuthNToken";

            String snapToken = data.get(tokenType);
            if (!TextUtils.isEmpty(snapToken)) {
                LogUtil.LogMe(TAG + "invoke device auth with SNAP token");
                DeviceAuthenticator.invokeDeviceAuth(snapToken, DeviceAuthenticator.DeviceAuthType.SNAP, shapeSecurity);
            }
        }
    }

    /**
     * A null context, map or listener throws IllegalArgumentException instead of reaching the
     * listener. An empty map passes this check and is reported as failure 5003 by
     * processPushPayload.
     */
    @Override
    public void handlePushPayload(Context context, Map<String, String> pushData, PushProcessListener callback, ShapeSecurity shapeSecurity) {
        if (context == null || pushData == null || callback == null) {
            throw new IllegalArgumentException("Invalid data");
        }

        LogUtil.LogMe(TAG + "SDK received PUSH message: " + pushData.keySet());
        PushPayloadHandler.processPushPayload(context, pushData, callback, HaloCPushType.PUSH, shapeSecurity);
    }

    /**
     * Any exception from saving is caught and only logged at debug level, so the caller never
     * learns the save failed.
     */
    @Override
    public void handlePushToken(String token) {
        Log.d(TAG, "Received push token in SDK from client app");
        try {
            LoginUtils.savePushToken(token);
            Log.d(TAG, "Push token saved in SDK");
        } catch (Exception e) {
            Log.d(TAG, "Error while saving Push token in SDK: " + e.getMessage());
        }
    }

    /**
     * The whole URI string is prefix-matched against the QR domain. A match goes to
     * processQRPayload; anything else is reported to the listener as FAILURE with action NONE and
     * error 5003, and no exception is thrown.
     */
    @Override
    public void handleQRPayload(Context context, Uri pushData, PushProcessListener callback, ShapeSecurity shapeSecurity) {
        if (context == null || pushData == null || callback == null) {
            throw new IllegalArgumentException("Invalid data");
        }

        if (pushData.toString().startsWith(EndpointsManager.getQRDomain())) {
            LogUtil.LogMe(TAG + "SDK received QR code");

            PushPayloadHandler.processQRPayload(context, pushData, callback, HaloCPushType.QR, shapeSecurity);
        } else {
            callback.onResponse(HaloCPushStatus.FAILURE, HaloCPushType.QR, HaloCPushAction.NONE, new SDKError("5003", "Not a valid QR code"));
        }
    }

    @Override
    public void handleSMSPayload(Context context, Uri pushData, PushProcessListener callback, ShapeSecurity shapeSecurity) {
        if (context == null || pushData == null || callback == null) {
            throw new IllegalArgumentException("Invalid data");
        }

        // Firing trust token state API for SMS Halo flow
        if (pushData.toString().startsWith(EndpointsManager.getSMSDomain())) {
            LogUtil.LogMe(TAG + "SDK received SMS message");

            PushPayloadHandler.processSMSPayload(context, pushData, callback, HaloCPushType.SMS, shapeSecurity);
        } else {
            callback.onResponse(HaloCPushStatus.FAILURE, HaloCPushType.SMS, HaloCPushAction.NONE, new SDKError("5003", "Not a valid SDK SMS message"));
        }
    }
}
