/*
 * Registration contract for push notifications; NotificationStateManager calls register when
 * enabling notifications.
 */
package com.att.android.uverse.tablet.notification;

public interface NotificationsRegistrar {

	void register();

    void unregister();

	void unregisterFromPushNotifications();
}
