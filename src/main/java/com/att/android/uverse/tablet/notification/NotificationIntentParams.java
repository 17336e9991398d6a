/*
 * Names the launch action and message extra for taps on posted notifications.
 */
package com.att.android.uverse.tablet.notification;

public interface NotificationIntentParams {
    String EXTRA_NOTIFICATION_MESSAGE = "EXTRA_NOTIFICATION_MESSAGE";
    String ACTION_LAUNCHED_FROM_NOTIFICATION = "ACTION_LAUNCHED_FROM_NOTIFICATION";
}
