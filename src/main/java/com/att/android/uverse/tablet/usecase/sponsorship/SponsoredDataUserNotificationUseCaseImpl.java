/*
 * Decides which sponsored-data notification to show, using the splash interval from the
 * presentation's check-sponsorship args and the previous-notification timestamp from the
 * notification settings. It shows nothing, a soft notification, or a splash with the learn-more
 * URL and splash text. The stored timestamp is only read here, never written. Both decision
 * conditions are logged with their current values before they are tested.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.database.SponsoredDataUserNotificationSettingsProvider;
import com.att.android.uverse.tablet.usecase.LogProviderUseCaseDependencies;
import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SetSponsorshipPresentation;
import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SponsoredDataUserNotificationPresenter;

import java.util.concurrent.TimeUnit;

public class SponsoredDataUserNotificationUseCaseImpl implements SponsoredDataUserNotificationUseCase {

    private final CheckSponsoredDataUserLastInteractionUseCaseDependencies dependencies;
    private final LogProviderUseCaseDependencies logProviderDependencies;

    private final String TAG = SponsoredDataUserNotificationUseCaseImpl.class.getSimpleName();

    public SponsoredDataUserNotificationUseCaseImpl(final CheckSponsoredDataUserLastInteractionUseCaseDependencies dependencies,
                                                    final LogProviderUseCaseDependencies logProviderDependencies) {
        this.dependencies = dependencies;
        this.logProviderDependencies = logProviderDependencies;
    }

    @Override
    public void checkSponsoredDataNotification(final SetSponsorshipPresentation setSponsorshipPresentation,
                                               final SponsoredDataUserNotificationPresenter
                                                       sponsoredDataUserNotificationPresenter) {

        final CheckSponsorshipUseCaseArgs checkSponsorshipPresentation =
                setSponsorshipPresentation.getCheckSponsoredUseCaseArg();

        final long previousNotificationTimeStamp = dependencies.sponsoredDataUserNotificationSettingsProvider.getSponsoredDataUserNotificationTimeStamp();

        // Converts days to milliseconds, e.g. 7 days gives 604800000; TimeUnit.convert saturates
        // at Long.MAX_VALUE rather than overflowing.
        final long splashInternalInMillis = TimeUnit.MILLISECONDS.convert(checkSponsorshipPresentation.getSplashIntervalInDays(), TimeUnit.DAYS);
        logProviderDependencies.getLogProvider().i(TAG, "if interval" +
                        "(" + checkSponsorshipPresentation.getSplashIntervalInDays() + ") ==0 " +
                        "&& previousNotificationTimeStamp" +
                        "(" + previousNotificationTimeStamp+")" +
                        " > 0 "
        );
        // A zero interval means no notification once one has already been shown
        if (checkSponsorshipPresentation.getSplashIntervalInDays() ==0 &&
                 previousNotificationTimeStamp > 0 ) {
            return;
        }

        // Logs the splash condition, which is the negation of the soft-notification test below. It
        // calls System.currentTimeMillis separately, so the logged elapsed time can differ
        // slightly from the one tested.
        logProviderDependencies.getLogProvider().i(TAG, "(0L == previousNotificationTimeStamp" +
                        "(" + previousNotificationTimeStamp+")" +
                        " || ((System.currentTimeMillis() - previousNotificationTimeStamp)" +
                        "(" + (System.currentTimeMillis() - previousNotificationTimeStamp)+")" +
                        " > splashInternalInMillis" +
                        "(" + splashInternalInMillis+")");

        // The soft notification shows only when a previous timestamp exists and no more than the
        // interval has passed. With 7 days, a notice 3 days ago gives 259200000 ms elapsed, which
        // does not exceed 604800000, so it is soft. A notice 8 days ago, or none (timestamp 0),
        // gives the splash. A zero interval with timestamp 0 also reaches the splash.
        if (0L != previousNotificationTimeStamp &&
                System.currentTimeMillis() - previousNotificationTimeStamp <= splashInternalInMillis) {

            sponsoredDataUserNotificationPresenter.onSetSponsorshipSoftNotification();
        } else {
            sponsoredDataUserNotificationPresenter.onSetSponsoredshipSplashNotification(checkSponsorshipPresentation.getLearnMoreUrl(), checkSponsorshipPresentation.getSplashText());
        }

    }

    /**
     * Wraps the notification settings provider that supplies the previous notification timestamp.
     */
    public static class CheckSponsoredDataUserLastInteractionUseCaseDependencies {

        private final SponsoredDataUserNotificationSettingsProvider sponsoredDataUserNotificationSettingsProvider;

        public CheckSponsoredDataUserLastInteractionUseCaseDependencies(SponsoredDataUserNotificationSettingsProvider sponsoredDataUserNotificationSettingsProvider) {
            this.sponsoredDataUserNotificationSettingsProvider  = sponsoredDataUserNotificationSettingsProvider;
        }

    }
}
