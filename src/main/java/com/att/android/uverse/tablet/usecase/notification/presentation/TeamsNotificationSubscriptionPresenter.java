/*
 * Callback for team subscription results, reporting the new subscribed state as a boolean or a
 * failure to subscribe or unsubscribe.
 */
package com.att.android.uverse.tablet.usecase.notification.presentation;

public interface TeamsNotificationSubscriptionPresenter {
    void presentUpdatedTeamNotificationSubscription(boolean isSubscribedForNotifications);

    void presentFailureRemovingSubscriptionToNotifications();

    void presentFailureSubscribingForNotifications();
}
