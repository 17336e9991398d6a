/*
 * Gates push registration on two injected conditions, a device flag and the notifications setting,
 * before delegating to the NotificationReceiver singleton; unregistering is delegated with no
 * checks.
 */
package com.att.android.uverse.tablet.notification;

import android.content.Context;

import com.att.android.IsGoogleDevice;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

public class GCMNotificationsRegistrar implements NotificationsRegistrar {

    private static final String TAG = GCMNotificationsRegistrar.class.getSimpleName();

    public static final String GCM_ID = "YOUR_GCM_SENDER_ID";

    private final boolean mIsGoogleDevice;

    @Inject
    private TabletAuthenticationStateManager _tabletAuthenticationStateManager;

    @Inject
    private AppSettingsManager appSettingsManager;

    private Context mContext;

    @Inject
    public GCMNotificationsRegistrar(Context context, @IsGoogleDevice boolean isGoogleDevice) {
        mContext = context;
        mIsGoogleDevice = isGoogleDevice;
    }

    @Override
    public void register() {
        // The device check comes first, so the settings manager is not consulted on devices
        // without the flag.
        if (!mIsGoogleDevice) {
            Log.w(TAG, "Abort GCM registration, not google device");
            return;
        }

        if (!appSettingsManager.isNotificationsEnabled()) {
            Log.w(TAG, "Abort GCM registration, notifications not enabled");
            return;
        }

        // The receiver adds its own gate and skips the server call unless the user is
        // authenticated.
        NotificationReceiver.getInstance().register();
    }

    @Override
    public void unregister() {
        // Always delegates, which also calls NotificationStateManager.onLogout inside the
        // receiver.
        NotificationReceiver.getInstance().unregister();
    }

    @Override
    public void unregisterFromPushNotifications() {
    }
}
