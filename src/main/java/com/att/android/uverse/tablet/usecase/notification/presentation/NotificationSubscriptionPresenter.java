/*
 * Callback for subscription results: it reports updated EPG or VOD subscriptions with a button
 * model, failures to subscribe or unsubscribe by show name, and a show that does not exist.
 */
package com.att.android.uverse.tablet.usecase.notification.presentation;

public interface NotificationSubscriptionPresenter {
    void presentUpdatedEPGNotificationSubscription(NotificationButtonPresentationModel notificationButtonPresentationModel);
    void presentFailureRemovingSubscriptionToNotifications(String showName);
    void presentUpdatedVODNotificationSubscription(NotificationButtonPresentationModel notificationButtonPresentationModel);
    void presentFailureSubscribingForNotifications(String showName);
    void presentShowDoesNotExist();
}
