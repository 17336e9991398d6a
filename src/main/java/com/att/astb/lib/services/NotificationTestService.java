/*
 * Handles Firebase Cloud Messaging events. A data message carrying a haloAuthNToken starts a SNAP
 * device authentication with that token. A new registration token is saved through LoginUtils.
 */
package com.att.astb.lib.services;

import android.util.Log;

import com.att.astb.lib.authentication.DeviceAuthenticator;
import com.att.astb.lib.util.LoginUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class NotificationTestService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String job = "Firebase";
        Log.d(job, "Got Message from FCM: " + remoteMessage.getData().toString());

        // retrieve the haloAuthNToken and send off to invoke the device auth
        String token = remoteMessage.getData().get("haloAuthNToken");

        // A message missing the key, or with an empty value, is only logged and starts nothing.
        if (token != null && !token.isEmpty()) {
            Log.d(job, "haloAuthNToken : " + token);
            // The third argument is passed as null.
            DeviceAuthenticator.invokeDeviceAuth(token, DeviceAuthenticator.DeviceAuthType.SNAP, null);

        } else {
            Log.d(job, "haloAuthNToken is empty");
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("Firebase", "Got push token from FCM: " + token);
        // Persists the token so it is available later without waiting for another onNewToken.
        LoginUtils.savePushToken(token);
    }

}
