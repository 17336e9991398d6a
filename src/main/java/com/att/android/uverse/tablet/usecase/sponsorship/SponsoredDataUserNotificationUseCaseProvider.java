/*
 * Builds a SponsoredDataUserNotificationUseCaseImpl from the notification settings provider and
 * the log provider, both requested for the SponsoredDataUserNotificationUseCase type. A
 * DependencyImplementationNotFoundException raised during this is logged and rethrown wrapped in a
 * RuntimeException, so the caller gets an unchecked failure instead of a use case.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.LogProvider;
import com.att.android.uverse.database.SponsoredDataUserNotificationSettingsProvider;
import com.att.android.uverse.tablet.usecase.LogProviderUseCaseDependencies;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;

public class SponsoredDataUserNotificationUseCaseProvider extends SpecificUseCaseProvider<SponsoredDataUserNotificationUseCase> {

    @Override
    protected SponsoredDataUserNotificationUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {

        SponsoredDataUserNotificationUseCaseImpl.CheckSponsoredDataUserLastInteractionUseCaseDependencies dependencies = null;
        LogProviderUseCaseDependencies logProviderUseCaseDependencies = null;
        try {
            final SponsoredDataUserNotificationSettingsProvider sponsoredDataUserNotificationSettingsProvider =
                    useCaseDependenciesProvider.getSponsoredDataSettingsProvider(SponsoredDataUserNotificationUseCase.class);
            final LogProvider logProvider =
                    useCaseDependenciesProvider.getLogProvider(SponsoredDataUserNotificationUseCase.class);

            // Only the settings provider goes through verifyDependencyNotNull; the log provider is
            // wrapped below just as it was returned.
            verifyDependencyNotNull(SponsoredDataUserNotificationSettingsProvider.class, sponsoredDataUserNotificationSettingsProvider);

            dependencies = new SponsoredDataUserNotificationUseCaseImpl.CheckSponsoredDataUserLastInteractionUseCaseDependencies(
                    sponsoredDataUserNotificationSettingsProvider
            );

            // The use case reaches the log provider through this wrapper via getLogProvider.
            logProviderUseCaseDependencies = new LogProviderUseCaseDependencies(logProvider);


        } catch (DependencyImplementationNotFoundException ex) {
            ExceptionLogger.logException(ex);
            throw new RuntimeException(ex);
        }
        return new SponsoredDataUserNotificationUseCaseImpl(dependencies,logProviderUseCaseDependencies);
    }


}
