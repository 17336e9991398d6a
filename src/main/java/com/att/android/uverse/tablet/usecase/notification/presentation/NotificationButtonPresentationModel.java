/*
 * Carries the state a notification button needs: whether the show is subscribed, the show name to
 * display as subscribed, and the subscription use-case arguments tied to it.
 */
package com.att.android.uverse.tablet.usecase.notification.presentation;

import com.att.android.uverse.tablet.usecase.notification.SubscribeToNotificationUseCaseArgs;

import java.io.Serializable;

/**
 * Serializing this object also serializes a non-null args field, so that type must itself be
 * Serializable or writing the object throws NotSerializableException.
 */
public class NotificationButtonPresentationModel implements Serializable {
    private boolean isSubscribedForNotifications;
    private String showNameAsSubscribed;
    private SubscribeToNotificationUseCaseArgs subscribeToNotificationUseCaseArgs;

    public NotificationButtonPresentationModel(boolean isSubscribedForNotifications,
                                               final String showNameAsSubscribed,
                                               SubscribeToNotificationUseCaseArgs subscribeToNotificationUseCaseArgs) {
        this.isSubscribedForNotifications = isSubscribedForNotifications;
        this.showNameAsSubscribed = showNameAsSubscribed;
        this.subscribeToNotificationUseCaseArgs = subscribeToNotificationUseCaseArgs;
    }

    public boolean isSubscribedForNotifications() {
        return this.isSubscribedForNotifications;
    }

    public SubscribeToNotificationUseCaseArgs getSubscribeToNotificationUseCaseArgs() {
        return subscribeToNotificationUseCaseArgs;
    }

     public String getShowNameAsSubscribed() {
        return showNameAsSubscribed;
    }
}
