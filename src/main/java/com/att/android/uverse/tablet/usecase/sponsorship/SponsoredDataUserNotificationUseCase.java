/*
 * Declares the check that takes a set-sponsorship presentation and decides which sponsored-data
 * notification the presenter should show.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SetSponsorshipPresentation;
import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SponsoredDataUserNotificationPresenter;

public interface SponsoredDataUserNotificationUseCase {

    void checkSponsoredDataNotification(SetSponsorshipPresentation setSponsorshipPresentation, SponsoredDataUserNotificationPresenter sponsoredDataUserNotificationPresenter);

}
