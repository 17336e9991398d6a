/*
 * Receives sponsored-data user notices: a splash with header and message text, or a soft notice
 * that takes no arguments.
 */
package com.att.android.uverse.tablet.usecase.sponsorship.presentation;

public interface SponsoredDataUserNotificationPresenter {
    void onSetSponsoredshipSplashNotification(String headerInfo, String message);
    void onSetSponsorshipSoftNotification();
}
