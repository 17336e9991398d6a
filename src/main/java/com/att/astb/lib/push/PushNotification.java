/*
 * Entry points for incoming sign-in requests: raw push data, the push token, and QR or SMS links.
 * Each payload handler takes a PushProcessListener for its outcome and a ShapeSecurity for request
 * headers.
 */
package com.att.astb.lib.push;

import android.content.Context;
import android.net.Uri;

import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;

import java.util.Map;

/**
 * What the app hands the library from its push channel, QR scanner and SMS links.
 */
public interface PushNotification {
    /**
     * Unlike handlePushPayload, this takes no Context or listener, so its outcome is not reported
     * through a callback.
     */
    void handlePushMessage(Map<String, String> data, ShapeSecurity shapeSecurity);

    void handlePushPayload(Context context, Map<String, String> pushData, PushProcessListener callback,
                           ShapeSecurity shapeSecurity);

    void handlePushToken(String token);

    void handleQRPayload(Context context, Uri pushData, PushProcessListener callback, ShapeSecurity shapeSecurity);

    void handleSMSPayload(Context context, Uri pushData, PushProcessListener callback, ShapeSecurity shapeSecurity);
}
