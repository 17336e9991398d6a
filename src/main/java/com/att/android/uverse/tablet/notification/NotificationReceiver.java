/*
 * Lazily created singleton that owns the push notification plumbing. It creates the notification
 * channel on Android O and later, registers and unregisters with the MRA web service on background
 * threads, and passes each incoming message intent to NotificationManager for display. A static
 * initializer fills in its ACTION and EXTRA name fields, and its other dependencies are injected
 * at the end of the constructor.
 */
package com.att.android.uverse.tablet.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.ServiceConstant;
import com.att.android.uverse.tablet.util.ServiceUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class NotificationReceiver {
    private static final String TAG = NotificationReceiver.class.getSimpleName();

    /**
     * Null until the static initializer below fills it through ServiceUtils.populateConstants.
     */
    @ServiceConstant
    public static String ACTION_REGISTER;

    @ServiceConstant
    public static String ACTION_LOGOUT;

    @ServiceConstant
    public static String ACTION_MESSAGE;

    @ServiceConstant
    public static String EXTRA_NOTIFICATION_MESSAGE;

    @ServiceConstant
    public static String EXTRA_REGISTRATION_ID;

    /**
     * NotificationManager sets this id on every notification it builds on Android O and later.
     */
    public static final String CHANNEL_ID = "Uverse-Channel-1";
    public static final String CHANNEL_NAME = "Uverse";

    @Inject
    private TabletAuthenticationStateManager authState;

    @Inject
    private NotificationManager notificationManager;

    @Inject
    private NotificationStateManager notificationStateManager;

    private Notification notification;

    @Inject
    private DataManager dataManager;

    @Inject
    private MRAWebService webService;

    /**
     * Field initializers run before the constructor body, so context is already set when the
     * channel is created.
     */
    private Context context = ContextUtils.getAppContext();

    private static NotificationReceiver instance;

    public static NotificationReceiver getInstance(){
        // Creates the instance on the first call and returns that same instance afterwards.
        if(instance == null)
            instance = new NotificationReceiver();

        return instance;
    }

    //Class populates its ACTION and EXTRA name fields automatically
    static {
        ServiceUtils.populateConstants(NotificationReceiver.class);
    }

    public NotificationReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists does not add a second one.
            nm.createNotificationChannel(channel);
        }

        // Injection runs last, so injected fields such as authState and webService are null during
        // the channel setup above.
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
    }

    public void register() {
        registerForNotifications();
    }

    public void onReceiveMessage(Intent intent) {
        // fromIntent parses the nid extra with Long.parseLong, so an intent without it throws here
        // before anything is shown.
        NotificationMessage notificationMessage = NotificationMessage.fromIntent(intent);
        Log.i(TAG, "Processing notificationMessage: " + notificationMessage);

        handleMessage(notificationMessage);
    }

    public void unregister() {
        unregisterForNotifications();
    }

    private void registerForNotifications() {
        // Nothing here retries; register must be called again once the user is authenticated.
        if (authState.getAuthenticationState() != AuthenticationState.State.AUTHENTICATED) {
            Log.i(TAG, "User is not logged in. Postponing notification registration");
            return;
        }

        // The web call runs on AsyncTask's shared background executor; only MRAException is caught
        // and logged.
        AsyncTask.execute(() -> {
            try {
                webService.registerForNotifications(authState.getGCMRegistrationId());
            } catch (MRAException e) {
                Log.e(TAG, "Unable to register for notifications with MRA server", e);
            }
        });
    }

    /**
     * Unregisters from notifications and logs out user
     */
    private void unregisterForNotifications() {
        AsyncTask.execute(() -> {
            try {
                webService.unregisterForNotifications();
            } catch (MRAException e) {
                Log.e(TAG, "Unable to unregister notifications with MRA server", e);
            }
        });
        // Runs at once on the calling thread, without waiting for the server call and whatever its
        // outcome.
        notificationStateManager.onLogout();
    }

    private void handleMessage(NotificationMessage notificationMessage) {
        notificationManager.convertToNativeNotificationAndNotify(notificationMessage);
    }
}
