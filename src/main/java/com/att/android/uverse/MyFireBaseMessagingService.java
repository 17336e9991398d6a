/*
 * Handles Firebase Cloud Messaging callbacks. A message with a non-empty data map is turned into
 * an Intent and passed to the shared NotificationReceiver, while a notification payload is only
 * logged. A new token triggers member injection, and the token is then stored and registered for
 * notifications.
 */
package com.att.android.uverse;

import android.util.Log;

import com.att.android.uverse.tablet.notification.NotificationReceiver;
import com.att.android.uverse.tablet.notification.NotificationsRegistrar;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    @Inject
    private NotificationsRegistrar _notificationsRegistrar;

    @Inject
    private TabletAuthenticationStateManager _tabletAuthenticationStateManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("Firebase", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            //feed data to the receiver
            NotificationReceiver.getInstance().onReceiveMessage(remoteMessage.toIntent());
            Log.d("Firebase", "Message data payload: " + remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("Firebase", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Stores the refreshed token and registers it for notifications.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("Firebase", "Refreshed token");
        // The injected fields are filled here, through the application context's injector, before
        // the next two lines use them; onMessageReceived never triggers injection.
        RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);
        _tabletAuthenticationStateManager.setGCMRegistrationId(token);
        _notificationsRegistrar.register();
    }
}
