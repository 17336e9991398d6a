/*
 * Receives either a button model to display or notice that no notification button is available.
 */
package com.att.android.uverse.tablet.usecase.notification.presentation;

public interface NotificationButtonPresenter {
    void presentNotificationButton(NotificationButtonPresentationModel notificationButtonPresentationModel);
    void presentNotificationButtonUnAvailable();

}
