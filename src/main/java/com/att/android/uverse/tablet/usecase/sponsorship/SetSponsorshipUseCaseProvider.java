/*
 * Builds a SetSponsorshipUseCaseImpl by fetching three collaborators from the dependencies
 * provider: the sponsorship data/report provider, the sponsorship gateway and the settings
 * provider. Each is requested for the SetSponsorshipUseCase type and passed to
 * verifyDependencyNotNull. A DependencyImplementationNotFoundException raised while gathering them
 * is logged and rethrown wrapped in a RuntimeException, so the caller gets an unchecked failure
 * instead of a use case.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.mra.SponsorshipDataAndReportProvider;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;

public class SetSponsorshipUseCaseProvider extends SpecificUseCaseProvider<SetSponsorshipUseCase>  {

    @Override
    protected SetSponsorshipUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {

        SetSponsorshipUseCaseImpl.SetSponsorshipUseCaseImplDependencies dependencies = null;

        try {

            SponsorshipDataAndReportProvider sponsorshipDataProvider = useCaseDependenciesProvider.getSponsorshipDataProvider(SetSponsorshipUseCase.class);
            verifyDependencyNotNull(SponsorshipDataAndReportProvider.class, sponsorshipDataProvider);

            SetSponsorshipGateway sponsorshipSetter = useCaseDependenciesProvider.getSponsorshipSetter(SetSponsorshipUseCase.class);
            verifyDependencyNotNull(SetSponsorshipGateway.class, sponsorshipSetter);

           SponsorshipSettingsProvider sponsorshipSettingsProvider = useCaseDependenciesProvider.getSponsorshipSettingsProvider(SetSponsorshipUseCase.class);
            verifyDependencyNotNull(SponsorshipSettingsProvider.class, sponsorshipSettingsProvider);

            // The constructor takes the gateway first, then the data provider, then the settings
            // provider, an order different from the lookups above.
            dependencies = new SetSponsorshipUseCaseImpl.SetSponsorshipUseCaseImplDependencies(sponsorshipSetter, sponsorshipDataProvider, sponsorshipSettingsProvider );


        } catch (DependencyImplementationNotFoundException ex ) {

            ExceptionLogger.logException(ex);

            throw new RuntimeException(ex);
        }


        return new SetSponsorshipUseCaseImpl(dependencies);
    }


}
